/*
 * Holds the application context and a main-thread Handler so that any thread can show a short
 * toast.
 */
package com.lornevik.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts without a Context at the call site; init(Context) must run once at start-up.
 */
public class ToastUtils {
    private static Context sContext;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the static field holds no
        // activity.
        sContext = context.getApplicationContext();
    }

    public static void show(@StringRes int resId) {
        show(sContext.getString(resId));
    }

    public static void show(final String text) {
        // On the main thread the toast shows at once. Other threads post it to the main looper,
        // because a Toast needs a looper thread to be created on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
