/*
 * ViewPager whose swipe paging is switched by a flag: isScroll starts false, so swiping is off
 * until setScroll(true) is called, and the flag is read on each touch event.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, returning false never steals the gesture, so child pages still
        // receive their touches.
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true consumes the event without paging, so it does not bubble up to the
            // parent either.
            return true;
        }
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public boolean isScroll() {
        return isScroll;
    }
}
