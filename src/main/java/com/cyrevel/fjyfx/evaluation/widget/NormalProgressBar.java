/*
 * Draws a pill-shaped bar: a gray track the size of the view, a colored fill whose length is score
 * over total, and a white centered label. setScore and setTotal store values and request a redraw,
 * and onDraw reads the inherited width and height, recoloring the one shared Paint for each layer.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lornevik.widget.baseView.BaseView;
import com.cyrevel.fjyfx.evaluation.R;

public class NormalProgressBar extends BaseView {

    private int score = 10;
    private int total = 100;
    private String text;
    private int colorPlus;
    private int colorGray;
    private Paint paint;
    private int colorTextPlus;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cap radius is half the height, so each end is a semicircle and the straight part of
        // the track spans from round to width - round.
        int round = height / 2;
        float textSize = getDensity() * 12;
        paint.setColor(colorGray);
        canvas.drawCircle(round, round, round, paint);
        canvas.drawCircle(width - round, round, round, paint);
        canvas.drawRect(round, 0, width - round, height, paint);

        if (score > 0) {
            paint.setColor(colorPlus);
            canvas.drawCircle(round, round, round, paint);
            // Only width - height is available for progress, since one cap radius is reserved at
            // each end; e.g. width 220, height 20, score 30 of 100 gives round 10, validWidth 200
            // and plusWidth 60, so the fill runs from x 10 to 70 with a cap centered at 70.
            int validWidth = (width - height);
            float plusWidth = (float) score / (float) total * validWidth;
            canvas.drawCircle(round, round, round, paint);
            canvas.drawCircle(round + plusWidth, round, round, paint);
            canvas.drawRect(round, 0, round + plusWidth, height, paint);
        }
        paint.setTextSize(textSize);
        paint.setColor(colorTextPlus);
        String drawText;
        // setScore(int) passes the score as text anyway; this fallback covers null or empty text,
        // including the initial state.
        if (TextUtils.isEmpty(text)) {
            drawText = "" + score;
        } else {
            drawText = text;
        }
        // Horizontal centering uses the width of the drawn text. The baseline is dropped by half
        // the text height to center it vertically.
        Rect textRect = getTextRect(drawText, (int) textSize);
        canvas.drawText(drawText, (width - (float) textRect.width()) / 2, textRect.height() / 2 + round
                , paint);
    }

    public void setTotal(int total) {
        this.total = total;
        // A redraw is requested only once the inherited width is nonzero; onDraw reads the new
        // value either way.
        if (width != 0) {
            invalidate();
        }
    }


    public void setScore(int score) {
        setScore(score, "" + score);
    }

    public void setScore(int score, String text) {
        this.text = text;
        this.score = score;
        if (width != 0) {
            invalidate();
        }
    }


    public NormalProgressBar(Context context) {
        this(context, null);
    }

    public NormalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colorPlus = context.getResources().getColor(R.color.progress_green);
        colorGray = Color.parseColor("#cccccc");
        colorTextPlus = Color.parseColor("#FFFFFF");
        paint = new Paint();
        paint.setAntiAlias(true);
    }
}
