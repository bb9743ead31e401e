/*
 * Draws a small rounded badge with a white outline, a coloured fill and the score centred in
 * white. onDraw builds two paths of the same shape, the inner one inset by a fixed stroke, and
 * sizes the corners and the text from the screen density. setScore stores the flag, score and fill
 * colour and redraws once the view has a width. getColor only returns one of two fixed colours for
 * a flag and changes nothing.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lornevik.widget.baseView.BaseView;

public class EvaScoreTextView extends BaseView {
    private int color;
    private boolean praise = true;
    private int score = 2;
    private Path pathStroke;//描边
    private Path pathIn;
    private Paint paint;

    public EvaScoreTextView(Context context) {
        this(context, null);
    }

    public EvaScoreTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        color = Color.parseColor("#6c8cec");
        pathStroke = new Path();
        pathIn = new Path();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getDensity();//密度值
        float stroke = 1.5f * density;//描边宽度
        // 10dp sets both the corner size and the text size; at density 2 this is 20px.
        float dimension = 10 * density;

        //描边
        paint.setStrokeWidth(density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        pathStroke.reset();
        // Each side starts one density unit in from the edge and joins the next side with a
        // quadratic curve through the view corner, which rounds each corner over about dimension
        // pixels.
        pathStroke.moveTo(0 + density, dimension);
        pathStroke.quadTo(0, 0, dimension, 0 + density);
        pathStroke.lineTo(width - dimension, 0 + density);
        pathStroke.quadTo(width, 0, width - density, dimension);
        pathStroke.lineTo(width - density, height - dimension);
        pathStroke.quadTo(width, height, width - dimension, height - density);
        pathStroke.lineTo(dimension, height - density);
        pathStroke.quadTo(0, height, density, height - dimension);
        pathStroke.lineTo(0 + density, dimension);
        canvas.drawPath(pathStroke, paint);

        //内部
        pathIn.reset();
        // The same outline moved a further 1.5dp inward, so the white shape shows as a border
        // around the coloured fill.
        pathIn.moveTo(0 + density + stroke, dimension);
        pathIn.quadTo(0 + stroke, 0 + stroke, dimension, 0 + density + stroke);
        pathIn.lineTo(width - dimension, 0 + density + stroke);
        pathIn.quadTo(width - stroke, 0 + stroke, width - density - stroke, dimension);
        pathIn.lineTo(width - density - stroke, height - dimension);
        pathIn.quadTo(width - stroke, height - stroke, width - dimension, height - density - stroke);
        pathIn.lineTo(dimension, height - density - stroke);
        pathIn.quadTo(0 + stroke, height - stroke, density + stroke, height - dimension);
        pathIn.lineTo(0 + density + stroke, dimension);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathIn, paint);

        //分数
        String s = score + "";
        Rect rect = getTextRect(s, (int) (dimension));
        // A separate Paint for the text, so the shared paint's fill settings stay untouched.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(dimension);


        // Shifts the text left by half its width when the score is 1, and by one fifteenth of its
        // width otherwise.
        float offset = TextUtils.equals(score + "", "1") ? rect.width() / 2f : rect.width() / 15f;
        canvas.drawText(s, width / 2f - rect.width() / 2f - offset, rect.height() / 2f + height / 2f, paint);
    }


    public void setScore(boolean contain, int score, int color) {
        praise = contain;
        this.score = score;
        this.color = color;
        if (width != 0) invalidate();
    }


    public int getColor(boolean contain) {
        if (!contain) return Color.parseColor("#ff7250");
        else return Color.parseColor("#50cb84");
    }
}
