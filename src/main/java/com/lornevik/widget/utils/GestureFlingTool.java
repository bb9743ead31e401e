package com.lornevik.widget.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

/**
 * Plays a fling on the main thread: from the point where the finger left, positions slow down
 * evenly until the speed reaches zero.
 */
public class GestureFlingTool {
    // dp per second squared
    private static final float DECELERATION = 2000f;
    private ValueAnimator animator;
    private OnFlingListener onFlingListener;

    public GestureFlingTool() {
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        this.onFlingListener = onFlingListener;
    }

    public void startFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        stop();
        final float startX = e2.getX();
        final float startY = e2.getY();
        float speed = (float) Math.hypot(velocityX, velocityY);
        float deceleration = DECELERATION * Resources.getSystem().getDisplayMetrics().density;
        // Constant deceleration: it lasts speed / a seconds and covers v * t / 2.
        float seconds = speed / deceleration;
        final float distanceX = velocityX * seconds / 2;
        final float distanceY = velocityY * seconds / 2;
        if (onFlingListener != null) onFlingListener.onFlingStart(startX, startY);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) (seconds * 1000));
        // 1 - (1 - t)^2: starts at the fling speed and ends at rest.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                if (onFlingListener != null)
                    onFlingListener.onFling(startX + distanceX * f, startY + distanceY * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) animator = null;
                if (onFlingListener != null) onFlingListener.onFlingEnd();
            }
        });
        animator.start();
    }

    /**
     * Ends a running fling; onFlingEnd is called.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface OnFlingListener {
        void onFlingStart(float x, float y);

        void onFling(float x, float y);

        void onFlingEnd();
    }
}
