package com.lornevik.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * @return count colours running evenly from (rStart, gStart, bStart) to (rEnd, gEnd, bEnd)
     */
    public static int[] getColorSystem(int rStart, int rEnd, int gStart, int gEnd, int bStart, int bEnd, int count) {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            float f = count == 1 ? 0 : (float) i / (count - 1);
            colors[i] = Color.rgb(Math.round(rStart + (rEnd - rStart) * f),
                    Math.round(gStart + (gEnd - gStart) * f),
                    Math.round(bStart + (bEnd - bStart) * f));
        }
        return colors;
    }
}
