/*
 * Text view that paints its glyphs with a vertical gradient, rebuilt whenever the size changes and
 * set on the text paint just before each draw.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

public class RankTimeTextView extends AppCompatTextView {

    private LinearGradient linearGradient;

    public RankTimeTextView(Context context) {
        this(context, null);
    }

    public RankTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        // Before the first size change there is no gradient, so the text keeps its normal color.
        if (linearGradient != null) {
            textPaint.setShader(linearGradient);
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from opaque white at y 0 to the parsed color at y = h; CLAMP holds the
        // end colors beyond that span.
        linearGradient = new LinearGradient(0, 0, 0, h, 0xffffffff, Color.parseColor("#fe8d00"), Shader.TileMode.CLAMP);
    }
}
