/*
 * While a finger moves across the view, lays out a fixed list of twenty identical strings as a
 * text block and draws it with a cornered frame at a rectangle placed for the touch point. On the
 * first move event, RectUtils.getTextRectFBean sizes the block once from the view's current width.
 * Each move then asks RectUtils.getRectF for a rectangle at the touch point, bounded by the view.
 * That rectangle is stored both in textListRectF2 and in the shared bean, so the frame and the
 * text are drawn at the same place. Nothing is drawn before the first move.
 */
package com.cyrevel.fjyfx.evaluation.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornevik.widget.utils.CanvasUtils;
import com.lornevik.widget.utils.RectUtils;

import java.util.ArrayList;
import java.util.List;

public class TestView extends View {
    float centerX;
    float centerY;
    private Paint paint;
    private List<String> strings;
    private RectUtils.TextRectFBean textListBean;
    RectF textListRectF;
    /**
     * Text size in pixels, set to 10 dp in the constructor; for example, density 2.0 gives 20 px.
     */
    private float textSize = 0;
    RectF textListRectF2;


    public TestView(Context context) {
        this(context, null);

    }

    public TestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        textSize = 10 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        strings = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            strings.add("英语英语");
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The block is measured once, on the first move, because getWidth() is only meaningful
            // once the view has been laid out; later moves reuse the same size.
            if (textListRectF == null) {
                textListBean = RectUtils.getTextRectFBean(strings, textSize, 0.7f, getWidth(), 10, 0, true, true);
                textListRectF = textListBean.rectF;
            }
            centerX = event.getX();
            centerY = event.getY();
            // Zero is passed for both the left and top bounds, and the view's width and height for
            // the right and bottom, so placement is limited to the view's own area.
            textListRectF2 = RectUtils.getRectF(textListRectF, centerX, centerY, 0, 0, getWidth(), getHeight());
            // Writing the moved rectangle back into the bean is what makes drawHorTextList in
            // onDraw draw the text at the new position.
            textListBean.rectF = textListRectF2;
            invalidate();
        }
        // Returning true for every action, including ACTION_DOWN, keeps this view as the touch
        // target; without it, no ACTION_MOVE events would follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the first move event sets this rectangle, the bean is still null too, so drawing
        // is skipped.
        if (textListRectF2 == null) {
            return;
        }
        CanvasUtils.drawCorner(canvas, textListRectF2, 10, 1f, Color.RED, Color.parseColor("#99999999"), paint);
        CanvasUtils.drawHorTextList(canvas, textListBean, new int[]{0xff0000ff, 0xff00ff00}, paint);
    }
}
