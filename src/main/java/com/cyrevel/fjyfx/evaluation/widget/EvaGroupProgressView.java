/*
 * Draws a horizontal score bar with rounded ends, followed by a signed score label, with colours
 * chosen by the sign. onDraw uses the view size and text helpers inherited from BaseView. It
 * reserves a text area on the right, draws a grey track, then draws a coloured bar whose full
 * length stands for a power-of-two score ceiling, and finally draws the label. setScore stores the
 * sign and value and redraws once the view has a width.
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

public class EvaGroupProgressView extends BaseView {
    private int colorPlus;
    private int colorMinus;
    private int colorGray;
    private int colorTextPlus;
    private int colorTextMinus;
    private int score = 10;
    private boolean isPlus;
    private Paint paint;//绘图画笔

    public EvaGroupProgressView(Context context) {
        this(context, null);
    }

    public EvaGroupProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colorPlus = context.getResources().getColor(R.color.progress_green);
        colorMinus = context.getResources().getColor(R.color.progress_yellow);
        colorGray = Color.parseColor("#f0f0f0");
        colorTextPlus = Color.parseColor("#2c6328");
        colorTextMinus = Color.parseColor("#af924c");
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getColorPlus() {
        return colorPlus;
    }

    public void setColorPlus(int colorPlus) {
        this.colorPlus = colorPlus;
    }

    public int getColorMinus() {
        return colorMinus;
    }

    public void setColorMinus(int colorMinus) {
        this.colorMinus = colorMinus;
    }

    public int getColorGray() {
        return colorGray;
    }

    public void setColorGray(int colorGray) {
        this.colorGray = colorGray;
    }

    public int getColorTextPlus() {
        return colorTextPlus;
    }

    public void setColorTextPlus(int colorTextPlus) {
        this.colorTextPlus = colorTextPlus;
    }

    public int getColorTextMinus() {
        return colorTextMinus;
    }

    public void setColorTextMinus(int colorTextMinus) {
        this.colorTextMinus = colorTextMinus;
    }

    public void setColor(int colorPlus, int colorMinus, int colorGray, int colorTextPlus, int colorTextMinus) {
        this.colorPlus = colorPlus;
        this.colorMinus = colorMinus;
        this.colorGray = colorGray;
        this.colorTextPlus = colorTextPlus;
        this.colorTextMinus = colorTextMinus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = height / 2;

        //文字
        float textSize = 12 * getDensity();
        Rect rectTxt = getTextRect("0", (int) textSize);
        // The label area is eleven widths of the digit 0, and the grey track ends one radius
        // before it.
        float textWidth = rectTxt.width() * 11;

        //灰色长条
        paint.setColor(colorGray);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawCircle(width - textWidth - radius, radius, radius, paint);
        canvas.drawRect(radius, 0, width - textWidth - radius, height, paint);

        //绿色|黄色长条
        if (score > 0) {
            if (isPlus) {
                paint.setColor(colorPlus);
            } else {
                paint.setColor(colorMinus);
            }
            canvas.drawCircle(radius, radius, radius, paint);
            //计算
            int lineWidth = (int) (width - textWidth - height);
            // Scales the bar against max = 10 × 2^ceil(log2(ceil(score/10))). For score 35, index
            // is 4, log2 is 2 and max is 40, so the bar fills 87.5% of lineWidth. Score 50 gives
            // index 5, ceiling 3 and max 80, so the bar fills 62.5%. Any score from 1 to 10 gives
            // max 10 and a full bar.
            int index = score / 10;
            if (score % 10 != 0) {
                index++;
            }
            double pow = Math.log(index) / Math.log(2);
            index = pow == (int) pow ? (int) pow : ((int) pow + 1);
            int max = (int) (Math.pow(2, index) * 10);//最大满用的积分
            float paintWidth = lineWidth * (score / ((float) max));

            canvas.drawCircle(radius, radius, radius, paint);
            canvas.drawCircle(radius + paintWidth, radius, radius, paint);
            canvas.drawRect(radius, 0, radius + paintWidth, height, paint);
        }


        paint.setTextSize(textSize);
        //text
        if (isPlus) {
            paint.setColor(colorTextPlus);
        } else {
            paint.setColor(colorTextMinus);
        }

        String text = (isPlus ? "+ " : "- ") + score;
        int textHeight = getTextRect(text, (int) textSize).height() / 2;
        // The label starts one digit width into the reserved area. It is vertically centred by
        // adding half its text height to the middle line.
        canvas.drawText(text, width - textWidth + rectTxt.width(), radius + textHeight, paint);
    }

    public void setScore(boolean isPlus, int score) {
        this.isPlus = isPlus;
        this.score = score;
        // Before layout the width is 0, so no redraw is requested; the first draw uses the stored
        // values.
        if (width != 0) invalidate();
    }
}
