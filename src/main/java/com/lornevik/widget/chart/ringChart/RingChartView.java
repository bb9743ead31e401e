/*
 * Draws a donut chart of RingChartEntity parts and lets a tap select one. Each part's sweep is its
 * share of the sum of non-negative values, laid clockwise from the top. onDraw and findPart walk
 * the parts with the same getSweep, so drawn arcs and hit angles agree. The index in selectPos
 * widens that arc and swaps the centre text for the part's value and title. Taps toggle the
 * selection through selectPos, which calls the listener only while callListener is true.
 */
package com.lornevik.widget.chart.ringChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Donut chart: each entity is a part whose sweep is proportional to its value, starting at the top
 * and running clockwise. The centre shows the total and the centre text, or the tapped part's
 * value and title while one is selected.
 */
public class RingChartView extends View {
    /**
     * Parts in drawing order; setData keeps the list itself and clears any selection.
     */
    private List<RingChartEntity> data;
    /**
     * Colours by part index, reused in a cycle when there are fewer colours than parts.
     */
    private int[] colorList;
    private String centerText;
    private String totalNumText;
    /**
     * Index into data of the selected part, or -1.
     */
    private int selectPos = -1;
    private boolean callListener = true;
    private OnPartSelectListener onPartSelectListener;

    private Paint ringPaint;
    private Paint textPaint;
    private int colorEmpty;
    private int colorText;
    private int colorTextLight;
    private float density;
    private float downX;
    private float downY;

    public RingChartView(Context context) {
        this(context, null);
    }

    public RingChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        colorEmpty = Color.parseColor("#dadada");
        colorText = Color.parseColor("#333333");
        colorTextLight = Color.parseColor("#888888");
    }

    public void setData(List<RingChartEntity> data) {
        this.data = data;
        selectPos = -1;
        invalidate();
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
        invalidate();
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    /**
     * @param fresh redraw now
     */
    public void setTotalNumText(int total, boolean fresh) {
        // Stored as decimal text, e.g. 120 becomes "120".
        totalNumText = "" + total;
        if (fresh) invalidate();
    }

    /**
     * With false, selections are never reported to the listener.
     */
    public void setCallListener(boolean callListener) {
        this.callListener = callListener;
    }

    public void setOnPartSelectListener(OnPartSelectListener onPartSelectListener) {
        this.onPartSelectListener = onPartSelectListener;
    }

    /**
     * Selects the part at pos, -1 for none; callBack reports it to the listener.
     */
    public void selectPos(int pos, boolean callBack) {
        // A missing list or an out-of-range index becomes -1, so onDraw can index data directly.
        if (data == null || pos < 0 || pos >= data.size()) pos = -1;
        selectPos = pos;
        invalidate();
        if (callBack && callListener && onPartSelectListener != null) {
            // The entity is null when the selection is cleared.
            onPartSelectListener.onPartSelect(pos, pos == -1 ? null : data.get(pos));
        }
    }

    private float getRingWidth() {
        // Ring thickness is 28 percent of the outer radius, e.g. 28 for an outer radius of 100.
        return getOuterRadius() * 0.28f;
    }

    /**
     * The 4 density-scaled pixels are half of the 8 extra given to the selected arc, so its outer
     * edge still fits.
     */
    private float getOuterRadius() {
        // Leaves room for the selected part, which is drawn wider.
        return Math.min(getWidth(), getHeight()) / 2f - 4 * density;
    }

    private float getTotalValue() {
        float total = 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Negative values count as 0, here and in getSweep.
                total += Math.max(0, data.get(i).getValue());
            }
        }
        return total;
    }

    /**
     * Sweep of part i in degrees; with all values 0 every part gets an equal share.
     */
    private float getSweep(int i, float total) {
        // Called only with non-empty data, so the divisor is at least 1; e.g. four zero parts get
        // 90 degrees each.
        if (total <= 0) return 360f / data.size();
        // E.g. values 25 and 75 give 90 and 270 degrees.
        return Math.max(0, data.get(i).getValue()) / total * 360f;
    }

    private int getColor(int i) {
        if (colorList == null || colorList.length == 0) return colorEmpty;
        // E.g. with three colours and five parts, parts 3 and 4 reuse colours 0 and 1.
        return colorList[i % colorList.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float outerRadius = getOuterRadius();
        if (outerRadius <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ringWidth = getRingWidth();
        // Arcs are stroked along their centre line, which sits half a ring width inside the outer
        // radius.
        float r = outerRadius - ringWidth / 2;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setStrokeWidth(ringWidth);

        if (data == null || data.isEmpty()) {
            ringPaint.setColor(colorEmpty);
            // With no data, a full ring is drawn in the empty colour.
            canvas.drawCircle(cx, cy, r, ringPaint);
        } else {
            float total = getTotalValue();
            // Canvas angles run clockwise from the positive x axis, so -90 starts at the top.
            float start = -90;
            for (int i = 0; i < data.size(); i++) {
                float sweep = getSweep(i, total);
                ringPaint.setColor(getColor(i));
                if (i == selectPos) {
                    // The selected part sticks out on both sides.
                    ringPaint.setStrokeWidth(ringWidth + 8 * density);
                    canvas.drawArc(oval, start, sweep, false, ringPaint);
                    ringPaint.setStrokeWidth(ringWidth);
                } else {
                    canvas.drawArc(oval, start, sweep, false, ringPaint);
                }
                start += sweep;
            }
        }

        String numText;
        String titleText;
        if (selectPos != -1) {
            // setData and selectPos keep selectPos within data or at -1, so this index is in
            // range.
            numText = data.get(selectPos).getValueStr();
            titleText = data.get(selectPos).getTitle();
        } else {
            numText = totalNumText;
            titleText = centerText;
        }
        // The text scales with the chart: the number at 36 and the title at 20 percent of the
        // outer radius.
        float numSize = outerRadius * 0.36f;
        float titleSize = outerRadius * 0.2f;
        Rect numRect = new Rect();
        Rect titleRect = new Rect();
        if (numText != null) {
            textPaint.setTextSize(numSize);
            textPaint.getTextBounds(numText, 0, numText.length(), numRect);
        }
        if (titleText != null) {
            textPaint.setTextSize(titleSize);
            textPaint.getTextBounds(titleText, 0, titleText.length(), titleRect);
        }
        // The gap is kept only when both lines are drawn.
        float gap = numText != null && titleText != null ? 4 * density : 0;
        // Both lines together are centred vertically.
        float top = cy - (numRect.height() + gap + titleRect.height()) / 2f;
        if (numText != null) {
            textPaint.setTextSize(numSize);
            textPaint.setColor(colorText);
            // Text bounds are measured from the baseline, so top is negative; a baseline of top -
            // numRect.top puts the glyph tops at top, and the measured width centres the text
            // horizontally.
            canvas.drawText(numText, cx - textPaint.measureText(numText) / 2, top - numRect.top, textPaint);
        }
        if (titleText != null) {
            textPaint.setTextSize(titleSize);
            textPaint.setColor(colorTextLight);
            // The title sits one gap below the number's bounds.
            canvas.drawText(titleText, cx - textPaint.measureText(titleText) / 2,
                    top + numRect.height() + gap - titleRect.top, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap must stay within 10 density-scaled pixels of the down point on each axis.
            float slop = 10 * density;
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                int pos = findPart(event.getX(), event.getY());
                // Tapping the selected part again, or outside the ring, clears the selection.
                selectPos(pos == selectPos ? -1 : pos, true);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int findPart(float x, float y) {
        if (data == null || data.isEmpty()) return -1;
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float outerRadius = getOuterRadius();
        // Hits count in a band padded by 4 density-scaled pixels on both sides of the ring.
        if (distance < outerRadius - getRingWidth() - 4 * density || distance > outerRadius + 4 * density)
            return -1;
        // Degrees clockwise from the top, 0 to 360.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + 90;
        if (angle < 0) angle += 360;
        // Walks the sweeps as onDraw does, starting at 0 rather than -90 because the angle is
        // already measured from the top; e.g. with sweeps of 90 and 270, a tap straight to the
        // right (90 degrees) selects part 1.
        float total = getTotalValue();
        float start = 0;
        for (int i = 0; i < data.size(); i++) {
            float sweep = getSweep(i, total);
            if (angle >= start && angle < start + sweep) return i;
            start += sweep;
        }
        return -1;
    }

    public interface OnPartSelectListener {
        /**
         * position is -1, with a null entity, when the selection clears.
         */
        void onPartSelect(int position, RingChartEntity ringChartEntity);
    }
}
