/*
 * Connects MainNewActivity's pager and bottom navigation fields to the views of the given layout
 * in the constructor, and unbind later sets both fields and the stored target back to null.
 */
package com.cyrevel.fjyfx.evaluation.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.widget.BottomNavigationBar;

public class MainNewActivity_ViewBinding<T extends MainNewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainNewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the layout lacks the view or it has the wrong type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'navigationBar'", BottomNavigationBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.navigationBar = null;

        this.target = null;
    }
}
