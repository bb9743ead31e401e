/*
 * Center-crops a bitmap to the requested output size, then rounds it according to radius. The
 * default radius of -1 gives a circle, a positive radius gives rounded corners, and 0 leaves the
 * crop unrounded. The id joins the key with the radius, so each radius gets its own cache
 * identity.
 */
package com.lornevik.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornevik.utils.ImageUtils;

/**
 * 圆角,圆形图片转换
 */
public class BitmapCircleTransformation extends BitmapTransformation {

    private int radius = -1;
    private String key = "circle_img";

    public BitmapCircleTransformation(Context context) {
        super(context);
    }

    public BitmapCircleTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = ImageUtils.centerCrop(toTransform, outWidth, outHeight, true);
        // With radius 0 only the cropped bitmap is returned, and the source bitmap is recycled.
        if (radius == 0) {
            toTransform.recycle();
        } else if (radius > 0) {
            result = ImageUtils.round(result, radius, true);
        } else {
            // A negative radius uses half the result's width, so a 200 px wide crop gets radius
            // 100.
            result = ImageUtils.round(result, result.getWidth() / 2, true);
        }
        return result;
    }

    @Override
    public String getId() {
        // For example "circle_img-1" by default, or "circle_img12" for a radius of 12.
        return key + radius;
    }

}
