/*
 * Lays children out left to right in rows and wraps to a new row when the next child, margins
 * included, would pass the measured width. onMeasure measures each child, computes its rectangle
 * and stores it in childLocation in child order. onLayout then places the children from that list,
 * so it needs a measure pass over the same children first. Each row is as tall as its tallest
 * item.
 */
package com.lornevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流动控件
 * tag
 * 上下左右
 * 布局从左到右排序
 */
public class TagLayoutView extends android.view.ViewGroup {
    /**
     * One {left, top, right, bottom} array per child, relative to this view, with margins already
     * taken off.
     */
    private List<int[]> childLocation = new ArrayList<>();

    public TagLayoutView(Context context) {
        this(context, null);
    }

    public TagLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the measured width from the spec, and that width becomes the row limit used
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        childLocation.clear();
        int childCount = getChildCount();
        View childAt;
        final int width = getMeasuredWidth();
        int viewWidth = 0;
        int viewHeight = 0;
        int startX = 0;
        int startY = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) childAt.getLayoutParams();
            //单个item的width height 包含margin
            int itemWidth = childAt.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int itemHeight = childAt.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            //超出行 布局到下一行
            if (startX + itemWidth > width) {
                startX = 0;
                startY += lineHeight;
                lineHeight = itemHeight;
            }
            //行高最大的为行高
            else if (lineHeight < itemHeight) {
                lineHeight = itemHeight;
            }
            //记录item所在位置
            childLocation.add(new int[]{startX + params.leftMargin, startY + params.topMargin, startX + itemWidth - params.rightMargin, startY + itemHeight - params.bottomMargin});
            startX += itemWidth;

            // The total height is the last row's top plus its height; with no children it stays 0.
            if (i == childCount - 1) {
                viewHeight = startY + lineHeight;
            }
        }
        //如果是wrap_content设置为我们计算的值
        //否则：直接设置为parent设置的值
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            viewWidth = width;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params let the MarginLayoutParams cast in onMeasure work for children inflated
        // from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used for children added without params, so the cast in onMeasure holds for them too.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // 遍历所有childView根据其宽和高，以及margin进行布局
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Index i matches the order in which onMeasure recorded the rectangles.
            int[] ints = childLocation.get(i);
            int cl = ints[0], ct = ints[1], cr = ints[2], cb = ints[3];
            child.layout(cl, ct, cr, cb);
        }
    }
}
