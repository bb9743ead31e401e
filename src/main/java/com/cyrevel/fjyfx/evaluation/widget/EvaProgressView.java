/*
 * Draws a bar split in half with rounded outer ends and white score text, with colorPlus on the
 * left half and colorMinus on the right. setScore stores both scores and redraws once the view has
 * a width.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lornevik.widget.baseView.BaseView;
import com.cyrevel.fjyfx.evaluation.R;

public class EvaProgressView extends BaseView {
    private int colorPlus;
    private int colorMinus;
    private int colorGray;
    private int scorePlus = 10;
    private int scoreMinus = 10;
    private Paint paint;//绘图画笔

    public EvaProgressView(Context context) {
        this(context, null);
    }

    public EvaProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colorPlus = context.getResources().getColor(R.color.progress_green);
        colorMinus = context.getResources().getColor(R.color.progress_yellow);
        colorGray = context.getResources().getColor(R.color.colorGray);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = height / 2;

        // rightColor holds colorPlus and is painted on the left half; leftColor holds colorMinus
        // and is painted on the right half.
        int leftColor = colorMinus;
        int rightColor = colorPlus;

        //左侧
        paint.setColor(rightColor);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawRect(radius, 0, width / 2f, height, paint);

        //右侧
        paint.setColor(leftColor);
        canvas.drawCircle(width - radius, radius, radius, paint);
        canvas.drawRect(width - width / 2f, 0, width - radius, height, paint);

        //size | color
        float textSize = 12 * getDensity();
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#FFFFFF"));

        //设置中心点
        String content = "";
        // When both scores are non-negative, scorePlus is centred on the left half at width/4 and
        // scoreMinus on the right half at 3/4 of the width.
        if (scoreMinus >= 0 && scorePlus >= 0) {
            content = scorePlus + "";
            Rect bounds = getTextRect(content, (int) textSize);
            canvas.drawText(content, width / 4f - bounds.width() / 2f, height / 2f + bounds.height() / 2f, paint);

            content = scoreMinus + "";
            bounds = getTextRect(content, (int) textSize);
            canvas.drawText(content, width * 3f / 4 - bounds.width() / 2, height / 2f + bounds.height() / 2f, paint);
        } else {
            // Otherwise one centred label is drawn: 0 when both scores are negative, the minus
            // score with a leading dash when only scorePlus is negative, and scorePlus when only
            // scoreMinus is negative. For example, scorePlus -1 and scoreMinus 5 give -5.
            if (scoreMinus < 0 && scorePlus < 0) {
                //0
                content = "0";
            } else if (scorePlus < 0) {
                //-
                content = "-" + scoreMinus;
            } else if (scoreMinus < 0) {
                content = scorePlus + "";
            }
            Rect bounds = getTextRect(content, (int) textSize);
            // The text is centred horizontally by half its bounds width and vertically by adding
            // half its height to the midline.
            canvas.drawText(content, width / 2f - bounds.width() / 2f, height / 2f + bounds.height() / 2f, paint);
        }
    }

    public void setScore(int scorePlus, int scoreMinus) {
        this.scorePlus = scorePlus;
        this.scoreMinus = scoreMinus;
        if (width != 0) invalidate();
    }
}
