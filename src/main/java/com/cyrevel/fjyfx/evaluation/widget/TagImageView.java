/*
 * An ImageView that carries one arbitrary Object, so callers can attach any data to the image and
 * read it back later through getObject.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The lint check is suppressed because this extends the platform ImageView rather than an
 * AppCompat version.
 */
@SuppressLint("AppCompatCustomView")
public class TagImageView extends ImageView {

    public TagImageView(Context context) {
        super(context);
    }

    public TagImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
