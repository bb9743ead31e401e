/*
 * Wraps CoordinatorLayout so that setEnabled(false) takes it out of touch handling, while enabled
 * it behaves exactly like its parent class.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyCoordinateLayout extends CoordinatorLayout {
    public MyCoordinateLayout(@NonNull Context context) {
        super(context);
    }

    public MyCoordinateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, never intercepting leaves each touch to the children, and the parent's
        // own interception is skipped.
        if (!isEnabled()) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also declines the gesture, so it passes back up the view tree.
        if (!isEnabled()) return false;
        return super.onTouchEvent(ev);
    }
}
