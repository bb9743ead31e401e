/*
 * Image view that carries one arbitrary object through the SetTagInt interface, kept in its own
 * field rather than in the View tag.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyrevel.fjyfx.evaluation.normal.inteface.SetTagInt;

public class SelfForTagImageView extends AppCompatImageView implements SetTagInt {
    public SelfForTagImageView(Context context) {
        super(context);
    }

    public SelfForTagImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfForTagImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts null and is only replaced by setObject, which stores any value, null included, as
     * given.
     */
    private Object object;

    @Override
    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public Object getObject() {
        return object;
    }
}
