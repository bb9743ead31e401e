/*
 * Adjusts an activity's window so content runs under the status bar, reads the status bar's
 * height, and fills in a Toolbar's title and back arrow. trans chooses between the translucent
 * flag before Lollipop and a transparent bar colour with layout flags from Lollipop on.
 * initToolBarBack writes into an action_bar_title view inside the toolbar when there is one, and
 * falls back to the toolbar's own title otherwise.
 */
package com.lornevik.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;

/**
 * Status-bar and tool-bar helpers.
 */
public class ToolBarUtils {

    public static void trans(Activity activity) {
        // Defaults to dark icons.
        trans(activity, true);
    }

    /**
     * Lays the content under a transparent status bar.
     *
     * @param darkIcon dark status-bar icons, for light headers
     */
    public static void trans(Activity activity, boolean darkIcon) {
        // Before Lollipop there is no setStatusBarColor, so the translucent flag is the only way
        // to draw under the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatus(activity, true);
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the window draws the bar background itself, which
        // setStatusBarColor needs in order to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lays content under the bar, and LAYOUT_STABLE keeps the insets fixed
        // when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Light status-bar icons exist only from API 23 (M); below that, darkIcon is ignored.
        if (darkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (on) {
            // Sets or clears only this bit and leaves the other window flags as they are;
            // setAttributes applies the change.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's own dimension resource; the result is 0 when it cannot be found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @return the toolbar's title view (id action_bar_title), or null
     */
    public static TextView getTollBarTextView(Toolbar toolbar) {
        // The cast assumes the view with that id is a TextView. A toolbar without such a view
        // gives null.
        return toolbar == null ? null : (TextView) toolbar.findViewById(R.id.action_bar_title);
    }

    /**
     * Sets the toolbar's title (text size in sp) and, when showBack, a back arrow reporting to the listener.
     */
    public static void initToolBarBack(AppCompatActivity activity, int toolbarId, String title, boolean showBack,
                                       final OnToolBarBackClickListener listener, float textSize) {
        // toolbarId must name a Toolbar in the activity's layout, or the title calls below throw.
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        TextView titleView = getTollBarTextView(toolbar);
        if (titleView != null) {
            // The toolbar's own title is blanked so it does not show next to the custom title
            // view.
            toolbar.setTitle("");
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } else {
            // Without the custom title view, textSize has no effect.
            toolbar.setTitle(title);
        }
        if (showBack) {
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener leaves the arrow doing nothing.
                    if (listener != null) listener.onToolBarBackClick();
                }
            });
        }
    }

    public interface OnToolBarBackClickListener {
        void onToolBarBackClick();
    }
}
