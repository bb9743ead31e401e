/*
 * Base for chart views whose pixel layout is rebuilt in onLayout. Subclasses put that work in
 * calcData and can read width and height there. They test hasInit in onDraw to skip drawing until
 * calcData has run, and call fresh() after changing their data.
 */
package com.lornevik.widget.baseView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Chart base: after each layout while hasInit is false, stores the size, runs calcData and
 * redraws. fresh() clears hasInit and asks for a new layout.
 */
public class BaseView2 extends View {
    protected int width;
    protected int height;
    protected boolean hasInit;
    private Paint measurePaint;

    public BaseView2(Context context) {
        this(context, null);
    }

    public BaseView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        measurePaint = new Paint();
        measurePaint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // changed catches a new size; !hasInit catches a fresh() call made with the same size.
        if (changed || !hasInit) {
            // width and height are set before calcData because subclasses compute positions from
            // them.
            width = right - left;
            height = bottom - top;
            calcData();
            // Set only after calcData, so onDraw sees hasInit once the computed data exists.
            hasInit = true;
            invalidate();
        }
    }

    /**
     * Computes drawing positions from width, height and the data.
     */
    protected void calcData() {
    }

    public void fresh() {
        hasInit = false;
        // requestLayout makes onLayout run again, and the cleared flag forces calcData there.
        requestLayout();
        invalidate();
    }

    protected float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the advance width of the text, which can differ from the bounds width of
     * getTextRect; a null text gives 0.
     */
    protected float getTextWidth(String text, int textSize) {
        if (text == null) return 0;
        measurePaint.setTextSize(textSize);
        return measurePaint.measureText(text);
    }

    protected Rect getTextRect(String text, int textSize) {
        Rect rect = new Rect();
        if (text == null) return rect;
        measurePaint.setTextSize(textSize);
        measurePaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
