package com.lornevik.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

public class ImageViewTintUtils {

    /**
     * Shows the drawable on the ImageView tinted with the colour, leaving other users of it untouched.
     */
    public static void setTint(ImageView imageView, @ColorInt int color, @DrawableRes int drawableRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(imageView.getContext(), drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        imageView.setImageDrawable(drawable);
    }
}
