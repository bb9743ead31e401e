/*
 * Builds android.graphics.Path outlines for rectangles with rounded corners. The first getCorner
 * rounds all four corners with circular arcs, tracing clockwise from just right of the top-left
 * vertex. The varargs overloads round only the listed corner indexes, using quadratic curves or
 * arcs. getCornerOut instead returns, for each listed corner, the small region between the arc and
 * the square vertex. Each call builds a new Path from the RectF and the radius and keeps no shared
 * state.
 */
package com.lornevik.widget.utils;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * 图形路径
 */
public class PathUtils {
    /**
     * 以矩形左上角为起始点,顺时针方向
     */
    public static Path getCorner(RectF rectF, int cor) {
        Path path = new Path();
        // A radius of 0 or less gives a plain clockwise rectangle with square corners.
        if (cor <= 0) {
            path.addRect(rectF, Path.Direction.CW);
        } else {
            float left = rectF.left;
            float top = rectF.top;
            // With rectF (0,0,100,50) and cor 10, the outline starts at (10,0) and runs to (90,0).
            // The first arc lies in the oval (80,0,100,20), starts at -90 degrees, sweeps 90 and
            // ends at (100,10), and each later corner follows the same pattern.
            path.moveTo(rectF.left + cor, top);  //左上
            path.lineTo(rectF.right - cor, top);  //上右
            path.arcTo(new RectF(rectF.right - cor * 2, top, rectF.right, top + cor * 2), -90, 90); //1
            path.lineTo(rectF.right, rectF.bottom - cor);  //右下
            path.arcTo(new RectF(rectF.right - cor * 2, rectF.bottom - cor * 2, rectF.right, rectF.bottom), 0, 90); //2
            path.lineTo(rectF.left + cor, rectF.bottom);  //下左
            path.arcTo(new RectF(left, rectF.bottom - cor * 2, left + cor * 2, rectF.bottom), 90, 90); //3
            path.lineTo(left, top + cor); //左上
            path.arcTo(new RectF(left, top, left + cor * 2, top + cor * 2), 180, 90); //4
        }
        return path;
    }

    /**
     * Delegates with isQuad set to true, so corners are curved with quadTo rather than arcs.
     */
    public static Path getCorner(RectF rectF, int cor, int... corners) {
        return getCorner(rectF, cor, true, corners);
    }

    /**
     * Rounds only the given corners (0 左上, 1 右上, 2 右下, 3 左下),
     * with quadratic curves when isQuad is true, otherwise with arcs.
     */
    public static Path getCorner(RectF rectF, int cor, boolean isQuad, int... c) {
        Path path = new Path();
        boolean leftTop;
        boolean topRight;
        boolean rightBottom;
        boolean bottomLeft;
        leftTop = topRight = rightBottom = bottomLeft = false;
        // Indexes other than 0 to 3 are ignored and repeats have no extra effect; an empty list
        // leaves every flag false and gives a square-cornered outline.
        for (int k1 : c) {
            switch (k1) {
                case 0: //左上
                    leftTop = true;
                    break;
                case 1://右上
                    topRight = true;
                    break;
                case 2://右下
                    rightBottom = true;
                    break;
                case 3://左下
                    bottomLeft = true;
                    break;
            }
        }
        //各个顶点位置
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;

        // Each straight edge stops cor short of a rounded vertex, or reaches the vertex itself
        // when that corner is not rounded, so the curve that follows starts where the edge ends.
        if (!leftTop) path.moveTo(left, top);  //左上
        else path.moveTo(left + cor, top);  //左上
        if (!topRight) path.lineTo(right, top); //右上
        else path.lineTo(right - cor, top);  //上右
        // With isQuad, the square vertex is the control point, so the curve runs from (right-cor,
        // top) toward (right, top) and ends at (right, top+cor).
        if (topRight)
            if (!isQuad) path.arcTo(new RectF(right - cor * 2, top, right, top + cor * 2), 270, 90); //1
            else path.quadTo(right, top, right, top + cor);
        if (!rightBottom) path.lineTo(right, bottom);  //右下
        else path.lineTo(right, bottom - cor);  //右下
        if (rightBottom)
            if (!isQuad) path.arcTo(new RectF(right - cor * 2, bottom - cor * 2, right, bottom), 0, 90); //2
            else path.quadTo(right, bottom, right - cor, bottom);
        if (!bottomLeft) path.lineTo(left, bottom);  //下左
        else path.lineTo(left + cor, bottom);  //下左
        if (bottomLeft)
            if (!isQuad) path.arcTo(new RectF(left, bottom - cor * 2, left + cor * 2, bottom), 90, 90); //3
            else path.quadTo(left, bottom, left, bottom - cor);

        if (!leftTop) path.lineTo(left, top); //左上
        else path.lineTo(left, top + cor); //左上
        // The top-left corner is drawn last and ends back at the start point set by moveTo.
        if (leftTop)
            if (!isQuad) path.arcTo(new RectF(left, top, left + cor * 2, top + cor * 2), 180, 90); //4
            else path.quadTo(left, top, left + cor, top);
        return path;
    }

    /**
     * get outside Path
     */
    public static Path getCornerOut(RectF rectF, int cor, int... c) {
        Path path = new Path();
        boolean leftTop;
        boolean topRight;
        boolean rightBottom;
        boolean bottomLeft;
        leftTop = topRight = rightBottom = bottomLeft = false;
        for (int k1 : c) {
            switch (k1) {
                case 0: //左上
                    leftTop = true;
                    break;
                case 1://右上
                    topRight = true;
                    break;
                case 2://右下
                    rightBottom = true;
                    break;
                case 3://左下
                    bottomLeft = true;
                    break;
            }
        }
        // Each selected corner becomes its own contour: addArc starts a new contour at the arc
        // start, then two lines run to the vertex and back. With rectF (0,0,100,50) and cor 10,
        // the top-left piece follows the arc from (0,10) to (10,0), goes to (0,0) and returns to
        // (0,10).
        if (leftTop) {
            path.moveTo(rectF.left, rectF.top + cor); //左上
            path.addArc(new RectF(rectF.left, rectF.top, rectF.left + cor * 2, rectF.top + cor * 2), 180, 90); //4
            path.lineTo(rectF.left, rectF.top);  //到顶点
            path.lineTo(rectF.left, rectF.top + cor); //左上
        }
        if (topRight) {
            path.moveTo(rectF.right - cor, rectF.top);  //右上
            path.addArc(new RectF(rectF.right - cor * 2, rectF.top, rectF.right, rectF.top + cor * 2), 270, 90); //1
            path.lineTo(rectF.right, rectF.top);  //到顶点
            path.lineTo(rectF.right - cor, rectF.top);  //右上
        }
        if (rightBottom) {
            path.moveTo(rectF.right, rectF.bottom - cor);  //右下
            path.addArc(new RectF(rectF.right - cor * 2, rectF.bottom - cor * 2, rectF.right, rectF.bottom), 0, 90); //2
            path.lineTo(rectF.right, rectF.bottom);  //到顶点
            path.lineTo(rectF.right, rectF.bottom - cor);  //右下
        }
        if (bottomLeft) {
            path.moveTo(rectF.left + cor, rectF.bottom);  //下左
            path.addArc(new RectF(rectF.left, rectF.bottom - cor * 2, rectF.left + cor * 2, rectF.bottom), 90, 90); //3
            path.lineTo(rectF.left, rectF.bottom);  //到顶点
            path.lineTo(rectF.left + cor, rectF.bottom);  //下左
        }
        // With no valid corner index the returned path is empty.
        return path;
    }
}
