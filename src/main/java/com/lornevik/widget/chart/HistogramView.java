/*
 * Draws a horizontally scrollable grouped bar chart, where each Data group shows its DataItem bars
 * side by side above labelled Y-axis grid lines. calcData works out the Y scale and stores pixel
 * positions in every group, bar and axis line, all in unscrolled coordinates. onDraw paints from
 * those stored values, shifted by moveX and clipped to the plot area, and draws nothing while
 * hasInit is false. Drags and GestureFlingTool callbacks both go through move(), which keeps moveX
 * clamped. A tap is converted back to unscrolled coordinates to find the tapped group.
 */
package com.lornevik.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lornevik.widget.baseView.BaseView2;
import com.lornevik.widget.utils.GestureFlingTool;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 简单直方图
 */
public class HistogramView extends BaseView2 implements GestureFlingTool.OnFlingListener {
    /**
     * Used only as the tag for log output.
     */
    private static final String TAG = "lineChartView";
    /**
     * Groups in display order; may be null until set or added, and calcData writes layout
     * positions into each entry.
     */
    private ArrayList<Data> dataList;
    private int textColor;
    private float textSize;
    private Paint paint;
    private Paint textPaint;
    /**
     * Base margin unit in pixels; the plot margins are multiples of it.
     */
    private float spacePx;
    /**
     * Gap placed before each group and once more after the last group.
     */
    private float itemDiverWith;
    /**
     * Number of Y intervals, so the axis gets axisYNum + 1 grid lines; calcData forces it to at
     * least 1.
     */
    private int axisYNum;
    /**
     * Value covered by one Y interval, rounded up to a whole number in calcData.
     */
    private float perValue;

    /**
     * Left edge of the plot, to the right of the Y labels; bars are clipped to this edge when
     * scrolled.
     */
    private float leftLineStartX;
    private float contentRightX;
    private float bottomLineStartY;
    private float contentTopY;
    /**
     * Width of one bar; bars in the same group touch with no gap.
     */
    private float itemWith;
    private ArrayList<AxisBean> axisBeans;

    //滑动相关
    private float moveX;
    /**
     * Right end of the last group plus its trailing gap, in unscrolled coordinates; it sets how
     * far the chart can scroll.
     */
    private float contentMaxRightX;
    /**
     * Previous x sample, so that move() adds only the change since the last event.
     */
    private float lastX;
    private float downX;
    private float downY;


    private GestureDetector gestureDetector;
    private GestureFlingTool gestureFlingTool;
    /**
     * Stays true until the current gesture has moved 5 px, so the scroll direction is reported
     * once per gesture.
     */
    private boolean freshScrollState = true;
    /**
     * True while a fling is running, so a new ACTION_DOWN knows to stop it.
     */
    private boolean isFling = false;
    private OnScrollListener onScrollListener;
    private OnItemClickListener onItemClickListener;
    /**
     * When false, only the baseline grid line (index 0) is drawn.
     */
    private boolean hasContentYLine = true;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        axisYNum = 5;
        // All sizes are multiplied by getDensity, so they are given in dp.
        textSize = 12 * getDensity();
        itemWith = 15 * getDensity();
        spacePx = 10 * getDensity();
        itemDiverWith = 10 * getDensity();
        textColor = Color.parseColor("#888888");
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(getDensity() / 2);
    }

    @Override
    public void onFlingStart(float x, float y) {
        Log.i(TAG, "onFlingStart: " + x);
        isFling = true;
        // Resets lastX to the fling start, so the first onFling step moves by its change from that
        // point and not from the last touch.
        lastX = x;
    }

    @Override
    public void onFling(float x, float y) {
        Log.i(TAG, "onFling: " + x);
        move(x);
    }

    private void move(float x) {
        Log.i(TAG, "move: " + x);
        moveX += x - lastX;
        // Keeps moveX between (contentRightX - contentMaxRightX) and 0; for example, 300 and 500
        // give the range [-200, 0]. If the content is narrower than the plot, the lower bound is
        // positive and min makes moveX 0, so the chart cannot scroll.
        moveX = Math.min(0, Math.max(moveX, contentRightX - contentMaxRightX));
        invalidate();
        lastX = x;
    }

    @Override
    public void onFlingEnd() {
        isFling = false;
    }

    public ArrayList<Data> getDataList() {
        return dataList;
    }


    public void setDataList(ArrayList<Data> dataWithList) {
        this.dataList = dataWithList;
    }

    public void addDataList(ArrayList<Data> list) {
        if (list != null) {
            if (dataList == null) dataList = new ArrayList<>();
            dataList.addAll(list);
        }
    }

    public void addData(Data data) {
        if (data != null) {
            if (dataList == null) dataList = new ArrayList<>();
            dataList.add(data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // The detector is created on the first touch; its listener starts flings and maps single
        // taps to groups.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (gestureFlingTool == null) {
                        gestureFlingTool = new GestureFlingTool();
                        gestureFlingTool.setOnFlingListener(HistogramView.this);
                    }
                    gestureFlingTool.startFling(e1, e2, velocityX, velocityY);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    calcTapIndex(e.getX(), e.getY());
                    return super.onSingleTapUp(e);
                }
            });
        }
        // The detector sees every event first, so flings and taps are found in the same event
        // stream that the drag code below uses.
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            freshScrollState = true;
            // Touching down during a fling stops it, so the fling and the finger do not both move
            // the chart.
            if (isFling) {
                gestureFlingTool.stop();
            }
            // Resetting lastX stops the first ACTION_MOVE from jumping by the distance since the
            // previous gesture.
            lastX = event.getX();
            downY = event.getY();
            downX = event.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Every move event scrolls at once, with no touch-slop threshold.
            move(event.getX());
            //滑动方向回调
            if (onScrollListener != null) {
                if (freshScrollState) {
                    float offsetX = Math.abs(event.getX() - downX);
                    float offsetY = Math.abs(event.getY() - downY);
                    // Once either offset reaches 5 px, the larger offset decides the direction;
                    // for example, dx 6 and dy 2 report a horizontal scroll.
                    if (offsetX >= 5 || offsetY >= 5) {
                        freshScrollState = false;
                        boolean horizontalScroll = offsetX > offsetY;
                        onScrollListener.onScroll(horizontalScroll);
                    }
                }
            }
        }
        // Always consumes the event so that the later move events of the gesture still arrive
        // here.
        return true;
    }


    private void calcTapIndex(float x, float y) {
        if (onItemClickListener != null) {
            // Turns a screen x into an unscrolled content x; with moveX -100, a tap at x 50 maps
            // to 150.
            float calcX = -moveX + x;
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    Data data = dataList.get(i);
                    // The comparisons are strict, so taps on a group edge or in the gap between
                    // groups match nothing; the first matching group is reported.
                    if (calcX > data.startX && calcX < data.endX) {
                        onItemClickListener.onLineChartItemClick(i, data);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasInit) {
            //y轴
            canvas.drawLine(leftLineStartX, contentTopY - spacePx, leftLineStartX, bottomLineStartY, textPaint);
            for (int i = 0; i < axisBeans.size(); i++) {
                AxisBean axisBean = axisBeans.get(i);
                if (i == 0 || hasContentYLine) {
                    canvas.drawLine(axisBean.startX, axisBean.y, axisBean.endX, axisBean.y, textPaint);
                }
                canvas.drawText(axisBean.title, axisBean.titleX, axisBean.titleY, textPaint);
            }

            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    Data data = dataList.get(i);
                    // Group titles move with the scroll but are not clipped to the plot area.
                    canvas.drawText(data.getTitle(), data.titleX + moveX, data.titleY, textPaint);
                    ArrayList<DataItem> dataItems = data.getDataItems();
                    if (dataItems == null) {
                        continue;
                    }
                    for (int j = 0; j < dataItems.size(); j++) {
                        DataItem item = dataItems.get(j);
                        paint.setColor(item.getColor());

                        float itemRight = item.right + moveX;
                        // Bars that are entirely outside the plot are skipped; partly visible bars
                        // are clipped to [leftLineStartX, contentRightX].
                        if (itemRight <= leftLineStartX) {
                            continue;
                        }
                        //右侧
                        if (itemRight > contentRightX)
                            itemRight = contentRightX;

                        //左侧
                        float itemLeft = item.left + moveX;
                        if (itemLeft < leftLineStartX)
                            itemLeft = leftLineStartX;
                        else if (itemLeft >= contentRightX)
                            continue;
                        canvas.drawRect(itemLeft, item.top, itemRight, item.bottom, paint);
                    }
                }
            }
        }
    }

    @Override
    protected void calcData() {
        super.calcData();
        // Largest value across all bars; if it is zero or below, or there are no bars, the scale
        // falls back to a maximum of 5.
        float aimMaxYValue = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                ArrayList<DataItem> dataItems = dataList.get(i).getDataItems();
                if (dataItems != null) {
                    for (int j = 0; j < dataItems.size(); j++) {
                        aimMaxYValue = Math.max(aimMaxYValue, dataItems.get(j).getValue());
                    }
                }
            }
        }
        float maxYValue = aimMaxYValue <= 0 ? 5 : aimMaxYValue;
        axisYNum = axisYNum <= 0 ? 1 : axisYNum;
        // Example: a maximum of 23 with axisYNum 5 gives 4.6, which is rounded up to 5, so the
        // axis tops out at 25.
        perValue = maxYValue / axisYNum;//向上取值
        int temp = (int) perValue;
        if (temp < perValue) {
            perValue = temp + 1;
        }
        float maxValue = perValue * axisYNum;
        // The left margin is two spacePx plus the width of the widest label, which is the top axis
        // value.
        leftLineStartX = spacePx + spacePx + getTextWidth("" + (int) maxValue, (int) textSize);
        contentRightX = width - spacePx * 2;
        bottomLineStartY = height - spacePx * 3;
        contentTopY = spacePx * 2;

        // Pixels per unit of value between the baseline and the top grid line.
        float heightPerValue = (bottomLineStartY - contentTopY) / maxValue;
        contentMaxRightX = leftLineStartX;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Each group starts after a gap and its bars follow one after another. Example:
                // with leftLineStartX 40, a gap of 10 and a bar width of 15, a two-bar group spans
                // 50–80 and the next group starts at 90.
                contentMaxRightX += itemDiverWith;
                Data data = dataList.get(i);
                data.startX = contentMaxRightX;
                ArrayList<DataItem> dataItems = data.getDataItems();
                if (dataItems != null) {
                    Rect rect = getTextRect(data.getTitle(), (int) textSize);
                    int textWidth = rect.right + Math.abs(rect.left);
                    int textHeight = rect.bottom + Math.abs(rect.top);
                    // Centers the group title under the combined width of its bars.
                    data.titleX = contentMaxRightX + dataItems.size() * itemWith / 2 - textWidth / 2;
                    data.titleY = bottomLineStartY + spacePx + textHeight;
                    for (int j = 0; j < dataItems.size(); j++) {
                        DataItem dataItem = dataItems.get(j);
                        float dataItemHeight = dataItem.getValue() * heightPerValue;
                        dataItem.left = contentMaxRightX;
                        dataItem.bottom = bottomLineStartY;
                        dataItem.top = bottomLineStartY - dataItemHeight;
                        contentMaxRightX += itemWith;
                        dataItem.right = contentMaxRightX;
                    }
                }
                // A group with null items has endX equal to startX, so taps can never select it.
                data.endX = contentMaxRightX;
            }
        }
        contentMaxRightX += itemDiverWith;
        // Clamps again because new sizes or data can shrink how far the chart can scroll.
        moveX = Math.min(0, Math.max(moveX, contentRightX - contentMaxRightX));

        axisBeans = new ArrayList<>();
        for (int i = 0; i < axisYNum + 1; i++) {
            AxisBean axisBean = new AxisBean();
            int value = (int) (i * perValue);
            axisBean.title = value + "";
            // The label value is truncated to an int, and the line's y position is computed from
            // that truncated value.
            axisBean.y = bottomLineStartY - value * heightPerValue;
            axisBean.startX = leftLineStartX;
            axisBean.endX = contentRightX;
            Rect rect = getTextRect(axisBean.title, (int) textSize);
            int textWidth = rect.right + Math.abs(rect.left);
            int textHeight = rect.bottom + Math.abs(rect.top);
            axisBean.titleX = leftLineStartX - spacePx - textWidth;
            // Moves the label down by half its text height, so it lines up with its grid line
            // instead of sitting above it.
            axisBean.titleY = axisBean.y + textHeight / 2;
            axisBeans.add(axisBean);
        }
    }


    @Override
    public void fresh() {
        // Clearing hasInit makes onDraw skip drawing until hasInit is set again.
        hasInit = false;
        requestLayout();
    }


    public void setHasContentYLine(boolean hasYLine) {
        hasContentYLine = hasYLine;
    }

    /**
     * index is the group's position in dataList.
     */
    public interface OnItemClickListener {
        void onLineChartItemClick(int index, Data data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        /**
         * Called at most once per gesture, when the movement first reaches 5 px.
         */
        void onScroll(boolean isHorizontalScroll);
    }

    /**
     * One horizontal grid line with its label; calcData fills in all positions.
     */
    public static class AxisBean {
        public String title;
        public float y;
        public float startX;
        public float endX;
        public float titleX;
        public float titleY;
    }

    /**
     * Subclasses supply the title and the bars; the public coordinates are written by calcData in
     * unscrolled space.
     */
    public static abstract class Data {

        public float startX;
        public float endX;
        public float titleX;
        public float titleY;

        public abstract String getTitle();

        public abstract ArrayList<DataItem> getDataItems();
    }

    /**
     * left, top, right and bottom hold the bar's unscrolled rectangle in pixels, written by
     * calcData.
     */
    public static abstract class DataItem implements Serializable {
        private static final long serialVersionUID = 2019092517551212001L;
        public float left;
        public float top;
        public float right;
        public float bottom;

        public abstract float getValue();

        public abstract String getValueString();

        public abstract int getColor();

        public abstract String getTitle();


    }
}
