/*
 * Extends RecyclerView so a surrounding pull-to-refresh container can take over a downward drag:
 * when a gesture starts with the list at its top and the finger then moves down, onTouchEvent
 * reports events as not consumed. onTouchEvent takes a snapshot of the top state on ACTION_DOWN,
 * keeps the previous y in lastY, and holds canPullDown until the gesture ends. canPullDown and
 * canPullUp tell whether the list sits at its first or last edge, and they work only with a
 * LinearLayoutManager.
 */
package com.lornevik.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 加载更多结合滑动到最后(recyclerView)  判断能否下拉 上拉 解决recyclerView和下拉刷新的冲突
 */
public class MyRecyclerView extends RecyclerView {
    private int lastAction1;
    private int lastAction2;
    /**
     * Y of the previous event in the gesture; null before the first one, after an accepted pull
     * and after ACTION_UP or ACTION_CANCEL, so a move is never compared with a point from an
     * earlier gesture.
     */
    private Float lastY;

    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean canPullDown;//是否可下拉
    /**
     * Snapshot of canPullDown() taken on ACTION_DOWN; while false, the whole gesture keeps the
     * normal RecyclerView result.
     */
    private boolean isOriCanPulDown;//刚开始是否可下拉刷新

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // super runs first on every event, so the list still tracks the gesture even when false is
        // returned below.
        boolean b = super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            isOriCanPulDown = canPullDown();
        }
        //如果开始是可以下拉的
        if (isOriCanPulDown) {
            //         下一步可以下拉 并且y轴位置比之前大 滑动  子recyclerview不消费事件   设置null为了执行该判断
            if (lastY != null && e.getY() > lastY && e.getAction() == MotionEvent.ACTION_MOVE) {
                // Re-checked only while the finger moves down. Once true, it stays true until
                // ACTION_UP or ACTION_CANCEL, so later events return false without re-checking.
                canPullDown = canPullDown();
                if (canPullDown) {
                    lastY = null;
                    // Reports the move as not consumed to the caller.
                    return false;
                }
            }
            lastY = e.getY();
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                lastY = null;
            }
            if (canPullDown) {
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    canPullDown = false;
                }
                return false;
            }
        }
        return b;
    }

    /**
     * 子recyclerview能否下拉
     */
    public boolean canPullDown() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // True when the list is empty, or when item 0 is visible and the first child's top is
            // at or below this view's top edge; for example, a list scrolled by 5 px has top -5
            // and gives false. Any other layout manager, or none, gives false.
            return getLayoutManager().getItemCount() == 0 || (linearLayoutManager.findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= 0);
        } else
            return false;
    }

    /**
     * 能否上拉
     */
    public boolean canPullUp() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        int itemCount = layoutManager.getItemCount();

        if (itemCount == 0) {
            // An empty list counts as able to pull up.
            return true;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

            if (manager.findLastVisibleItemPosition() == (itemCount - 1)) {
                // Children are attached in adapter order starting from the first visible item, so
                // the last item's child index is last minus first; for example, first 6 and last 9
                // of 10 items gives child 3.
                int delta = (manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition());
                View lastChild = getChildAt(delta);
                // The last child's bottom must fit within the measured height for the list to
                // count as scrolled to its end.
                return lastChild != null && lastChild.getBottom() <= getMeasuredHeight();
            }
        }
        return false;
    }
}
