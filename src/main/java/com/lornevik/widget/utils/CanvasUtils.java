/*
 * Static helpers that draw onto the caller's Canvas with the caller's Paint. The Paint keeps
 * whatever style, colour, stroke width or text size was last set on it. drawCorner fills a rounded
 * path and then outlines it. drawHorTextList draws the texts that RectUtils laid out, offset by
 * the bean's rectF.
 */
package com.lornevik.widget.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * 绘图工具
 */
public class CanvasUtils {

    /**
     * Rounded rect filled with fillColor and outlined with strokeColor.
     */
    public static void drawCorner(Canvas canvas, RectF rectF, int cor, float strokeWidth, int strokeColor, int fillColor, Paint paint) {
        Path path = PathUtils.getCorner(rectF, cor);
        // The fill is drawn first so that the outline, drawn second on the same path, stays
        // visible over the fill's edge.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the texts of bean inside bean.rectF, colouring them in turn with colors.
     */
    public static void drawHorTextList(Canvas canvas, RectUtils.TextRectFBean bean, int[] colors, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(bean.textSize);
        for (int i = 0; i < bean.texts.size(); i++) {
            // Colours cycle by index. With two colours, texts 0, 1 and 2 get colors[0], colors[1]
            // and colors[0]. With null or empty colors, every text keeps the paint's current
            // colour.
            if (colors != null && colors.length > 0) paint.setColor(colors[i % colors.length]);
            canvas.drawText(bean.texts.get(i), bean.rectF.left + bean.xs.get(i), bean.rectF.top + bean.ys.get(i), paint);
        }
    }
}
