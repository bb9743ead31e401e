/*
 * Draws an int line chart. The data, titles and maxY are set first. calcData, run from BaseView2's
 * layout pass, turns them into grid lines and pixel scales. onDraw then places each point by its
 * index and the scroll offset moveX. Drags and flings shift moveX within bounds, and the first
 * clear direction of each drag is reported to the OnScrollListener. Point i, x title i and its
 * value text share the slot from getPointX(i), so dataList and xTitles line up by index.
 */
package com.lornevik.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lornevik.widget.baseView.BaseView2;
import com.lornevik.widget.baseView.Entity;
import com.lornevik.widget.utils.GestureFlingTool;

import java.util.ArrayList;

/**
 * Single line chart with an int y axis up to maxY and one x title per point. Scrolls
 * horizontally (drag and fling) when the points do not fit.
 */
public class LineChartView extends BaseView2 implements GestureFlingTool.OnFlingListener {
    private ArrayList<Entity> dataList;
    private ArrayList<String> xTitles;
    private int maxY;
    // 0: x titles horizontal, 1: x titles vertical, read top to bottom
    private int typeTextDir;

    private Paint paint;
    private Paint textPaint;
    private int lineColor;
    private float textSize;
    private float spacePx;
    /**
     * Number of equal steps on the y axis, giving axisYNum + 1 grid lines.
     */
    private int axisYNum = 5;
    /**
     * Value between two grid lines; it is a whole number once calcData has run.
     */
    private float perValue;

    /**
     * Pixel layout built by calcData: the x of the y axis, the right edge of the plot, the y of
     * the x axis, the plot top, one slot width per point, and pixels per unit of value.
     */
    private float leftLineStartX;
    private float contentRightX;
    private float bottomLineStartY;
    private float contentTopY;
    private float itemWidth;
    private float heightPerValue;
    private ArrayList<HistogramView.AxisBean> axisBeans;

    //滑动相关
    private float moveX;
    /**
     * Right end of all slots before scrolling; it passes contentRightX when the points overflow
     * the plot.
     */
    private float contentMaxRightX;
    /**
     * x of the previous touch or fling event, from which move takes its delta.
     */
    private float lastX;
    private float downX;
    private float downY;

    private GestureDetector gestureDetector;
    private GestureFlingTool gestureFlingTool;
    /**
     * True until the current drag has reported its direction.
     */
    private boolean freshScrollState = true;
    /**
     * Set while a fling runs, so the next ACTION_DOWN stops it.
     */
    private boolean isFling = false;
    private OnScrollListener onScrollListener;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textSize = 12 * getDensity();
        spacePx = 10 * getDensity();
        lineColor = Color.parseColor("#6c8cec");
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2 * getDensity());
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#888888"));
        textPaint.setStrokeWidth(getDensity() / 2);
    }

    public void setTypeTextDir(int typeTextDir) {
        this.typeTextDir = typeTextDir;
    }

    /**
     * Stores the data without recomputing. Once the view has been laid out, fresh() is needed so
     * that calcData runs again.
     */
    public void setSingleData(ArrayList<Entity> data, int maxY) {
        this.dataList = data;
        this.maxY = maxY;
    }

    public void setXTitles(ArrayList<String> xTitles) {
        this.xTitles = xTitles;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onFlingStart(float x, float y) {
        isFling = true;
        lastX = x;
    }

    @Override
    public void onFling(float x, float y) {
        move(x);
    }

    @Override
    public void onFlingEnd() {
        isFling = false;
    }

    private void move(float x) {
        // moveX stays between the end of the content at contentRightX and 0.
        moveX += x - lastX;
        // With contentRightX 300 and contentMaxRightX 500, moveX ranges from -200 to 0. When the
        // points fit, this lower bound is 0 or more and the next check pins moveX at 0.
        if (moveX < contentRightX - contentMaxRightX) {
            moveX = contentRightX - contentMaxRightX;
        }
        if (moveX > 0) {
            moveX = 0;
        }
        invalidate();
        // lastX is updated after the move, so the next event adds only its own delta.
        lastX = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Built on the first touch and reused. Its onFling creates the GestureFlingTool with this
        // view as its OnFlingListener, whose onFling callback drives move.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (gestureFlingTool == null) {
                        gestureFlingTool = new GestureFlingTool();
                        gestureFlingTool.setOnFlingListener(LineChartView.this);
                    }
                    gestureFlingTool.startFling(e1, e2, velocityX, velocityY);
                    return true;
                }
            });
        }
        // Every event goes to the detector first, so it sees the whole gesture when detecting a
        // fling.
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            freshScrollState = true;
            // A touch during a fling stops it, so the finger takes over.
            if (isFling) {
                gestureFlingTool.stop();
            }
            // All three are reset on each down: lastX for drag deltas, and downX and downY for the
            // direction test.
            lastX = event.getX();
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            move(event.getX());
            // The direction is reported once per gesture.
            if (onScrollListener != null && freshScrollState) {
                float offsetX = Math.abs(event.getX() - downX);
                float offsetY = Math.abs(event.getY() - downY);
                // The direction stays open while both offsets are under 5px. onScroll gets true
                // when the horizontal offset is larger; for example, dx 12 and dy 4 give true.
                if (offsetX >= 5 || offsetY >= 5) {
                    freshScrollState = false;
                    onScrollListener.onScroll(offsetX > offsetY);
                }
            }
        }
        // Always claims the event, so the later moves of the gesture arrive here.
        return true;
    }

    @Override
    protected void calcData() {
        super.calcData();
        // The top of the axis is maxY rounded up to whole steps; 0 or less falls back to 5.
        float maxYValue = maxY <= 0 ? 5 : maxY;
        // perValue is rounded up. maxY 23 gives 4.6, then 5, a top of 25 and labels 0, 5, 10, 15,
        // 20, 25; maxY 0 gives steps of 1 up to 5.
        perValue = maxYValue / axisYNum;
        int temp = (int) perValue;
        if (temp < perValue) {
            perValue = temp + 1;
        }
        float maxValue = perValue * axisYNum;

        int count = dataList == null ? 0 : dataList.size();
        float titleWidth = 0;
        // Height of a digit, used as the room for horizontal titles and as the base slot width for
        // vertical titles.
        float titleHeight = getTextRect("0", (int) textSize).height();
        if (xTitles != null) {
            for (String title : xTitles) {
                titleWidth = Math.max(titleWidth, getTextWidth(title, (int) textSize));
            }
        }
        // Leaves room left of the y axis for the widest label, which is the top value's digits,
        // plus two spaces.
        leftLineStartX = spacePx * 2 + getTextWidth("" + (int) maxValue, (int) textSize);
        contentRightX = width - spacePx * 2;
        contentTopY = spacePx * 2;
        // Vertical titles need as much height as the widest title is wide, and each slot needs
        // only the text height plus two spaces, at least 30dp. Horizontal titles need one text
        // height below the axis, and each slot needs the widest title plus a space, at least 40dp.
        if (typeTextDir == 1) {
            bottomLineStartY = height - titleWidth - spacePx * 2;
            itemWidth = Math.max(titleHeight + spacePx * 2, 30 * getDensity());
        } else {
            bottomLineStartY = height - titleHeight - spacePx * 2;
            itemWidth = Math.max(titleWidth + spacePx, 40 * getDensity());
        }
        // Few points are spread over the whole width.
        if (count > 0 && itemWidth * count < contentRightX - leftLineStartX) {
            // For example, 300px of plot width and 4 points of 40px give slots of 75px, so the
            // line fills the width and moveX cannot move.
            itemWidth = (contentRightX - leftLineStartX) / count;
        }
        contentMaxRightX = leftLineStartX + itemWidth * count;
        // Pixels per value unit, mapping 0 to bottomLineStartY and the top grid value to
        // contentTopY.
        heightPerValue = (bottomLineStartY - contentTopY) / maxValue;
        // Each new layout starts unscrolled.
        moveX = 0;

        axisBeans = new ArrayList<>();
        for (int i = 0; i < axisYNum + 1; i++) {
            HistogramView.AxisBean axisBean = new HistogramView.AxisBean();
            // Grid values are truncated to int, which is exact because perValue is whole.
            int value = (int) (i * perValue);
            axisBean.title = value + "";
            axisBean.y = bottomLineStartY - value * heightPerValue;
            axisBean.startX = leftLineStartX;
            axisBean.endX = contentRightX;
            Rect rect = getTextRect(axisBean.title, (int) textSize);
            // Labels end spacePx left of the y axis and are centred on their grid line by half the
            // text height.
            axisBean.titleX = leftLineStartX - spacePx - rect.width();
            axisBean.titleY = axisBean.y + rect.height() / 2f;
            axisBeans.add(axisBean);
        }
    }

    private float getPointX(int i) {
        // Centre of slot i: with leftLineStartX 50, itemWidth 75 and moveX 0, point 0 sits at
        // 87.5.
        return leftLineStartX + itemWidth * (i + 0.5f) + moveX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // axisBeans and the scales exist only after calcData, so nothing is drawn before the first
        // layout pass.
        if (!hasInit) return;
        //y轴
        canvas.drawLine(leftLineStartX, contentTopY - spacePx, leftLineStartX, bottomLineStartY, textPaint);
        for (int i = 0; i < axisBeans.size(); i++) {
            HistogramView.AxisBean axisBean = axisBeans.get(i);
            canvas.drawLine(axisBean.startX, axisBean.y, axisBean.endX, axisBean.y, textPaint);
            canvas.drawText(axisBean.title, axisBean.titleX, axisBean.titleY, textPaint);
        }
        // Points and x titles scroll with moveX and are clipped to the content area.
        canvas.save();
        // The clip spans the full height, so titles below the axis stay visible, while anything
        // scrolled left of the y axis or right of contentRightX is hidden.
        canvas.clipRect(leftLineStartX, 0, contentRightX, height);
        if (xTitles != null) {
            for (int i = 0; i < xTitles.size(); i++) {
                String title = xTitles.get(i);
                if (title == null) continue;
                float x = getPointX(i);
                Rect rect = getTextRect(title, (int) textSize);
                if (typeTextDir == 1) {
                    canvas.save();
                    // Rotating 90 degrees about the title's start makes the text run downwards
                    // from just below the axis. The half-height offset centres the glyphs on x.
                    canvas.rotate(90, x, bottomLineStartY + spacePx);
                    canvas.drawText(title, x, bottomLineStartY + spacePx + rect.height() / 2f, textPaint);
                    canvas.restore();
                } else {
                    // The title is centred on its slot, with its baseline one text height below
                    // bottomLineStartY + spacePx.
                    canvas.drawText(title, x - getTextWidth(title, (int) textSize) / 2, bottomLineStartY + spacePx + rect.height(), textPaint);
                }
            }
        }
        if (dataList != null && dataList.size() > 0) {
            Path path = new Path();
            for (int i = 0; i < dataList.size(); i++) {
                float x = getPointX(i);
                float y = bottomLineStartY - dataList.get(i).getValue() * heightPerValue;
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            // The dots are filled and drawn over the stroked line.
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < dataList.size(); i++) {
                Entity entity = dataList.get(i);
                float x = getPointX(i);
                float y = bottomLineStartY - entity.getValue() * heightPerValue;
                canvas.drawCircle(x, y, 3 * getDensity(), paint);
                if (!TextUtils.isEmpty(entity.getValueStr())) {
                    // The value text is centred over its dot, half a space above the point.
                    canvas.drawText(entity.getValueStr(), x - getTextWidth(entity.getValueStr(), (int) textSize) / 2, y - spacePx / 2, textPaint);
                }
            }
        }
        canvas.restore();
    }

    public interface OnScrollListener {
        /**
         * Receives true when the first clear drag offset of a gesture is more horizontal than
         * vertical.
         */
        void onScroll(boolean isHorizontalScroll);
    }
}
