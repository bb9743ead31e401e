package com.lornevik.widget.utils;

import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 矩形计算
 */
public class RectUtils {

    /**
     * Lays texts[start..] out in rows inside a box at most maxWidth * ratio wide, with padding
     * around and between them.
     *
     * @param wrap        true starts a new row when a text does not fit; false keeps one row and
     *                    leaves out what does not fit
     * @param alignCenter true centres each row in the box
     */
    public static TextRectFBean getTextRectFBean(List<String> texts, float textSize, float ratio, int maxWidth,
                                                 int padding, int start, boolean wrap, boolean alignCenter) {
        TextRectFBean bean = new TextRectFBean();
        bean.textSize = textSize;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float boxMaxWidth = maxWidth * ratio;
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = padding;
        float boxWidth = 0;
        for (int i = Math.max(0, start); texts != null && i < texts.size(); i++) {
            float w = paint.measureText(texts.get(i)) + padding;
            if (!row.isEmpty() && rowWidth + w > boxMaxWidth) {
                if (!wrap) break;
                rows.add(row);
                rowWidths.add(rowWidth);
                boxWidth = Math.max(boxWidth, rowWidth);
                row = new ArrayList<>();
                rowWidth = padding;
            }
            row.add(i);
            rowWidth += w;
        }
        if (!row.isEmpty()) {
            rows.add(row);
            rowWidths.add(rowWidth);
            boxWidth = Math.max(boxWidth, rowWidth);
        }
        for (int r = 0; r < rows.size(); r++) {
            float x = padding + (alignCenter ? (boxWidth - rowWidths.get(r)) / 2 : 0);
            // Baseline of row r.
            float y = padding + r * (lineHeight + padding) - fm.ascent;
            for (int i : rows.get(r)) {
                bean.texts.add(texts.get(i));
                bean.xs.add(x);
                bean.ys.add(y);
                x += paint.measureText(texts.get(i)) + padding;
            }
        }
        float boxHeight = rows.isEmpty() ? 0 : padding + rows.size() * (lineHeight + padding);
        bean.rectF = new RectF(0, 0, boxWidth, boxHeight);
        return bean;
    }

    /**
     * A rect of src's size centred on (cx, cy), moved back inside minX..maxX, minY..maxY.
     */
    public static RectF getRectF(RectF src, float cx, float cy, float minX, float minY, float maxX, float maxY) {
        float w = src.width();
        float h = src.height();
        float left = Math.max(minX, Math.min(cx - w / 2, maxX - w));
        float top = Math.max(minY, Math.min(cy - h / 2, maxY - h));
        return new RectF(left, top, left + w, top + h);
    }

    /**
     * Texts with their baseline positions relative to rectF's top left corner.
     */
    public static class TextRectFBean {
        public RectF rectF;
        public float textSize;
        public List<String> texts = new ArrayList<>();
        public List<Float> xs = new ArrayList<>();
        public List<Float> ys = new ArrayList<>();
    }
}
