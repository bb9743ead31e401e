/*
 * View base that stores its size on every size change in width and height, and measures text
 * bounds with one reusable paint.
 */
package com.lornevik.widget.baseView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that keeps its current size in width and height, with small text helpers.
 */
public class BaseView extends View {
    /**
     * Both stay 0 until the first onSizeChanged.
     */
    protected int width;
    protected int height;
    private Paint measurePaint;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        measurePaint = new Paint();
        measurePaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    protected float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * A null text gives an empty rect. Otherwise the rect is the tight glyph box in pixels, so its
     * height depends on which characters the text holds.
     */
    protected Rect getTextRect(String text, int textSizePx) {
        Rect rect = new Rect();
        if (text == null) return rect;
        measurePaint.setTextSize(textSizePx);
        measurePaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
