/*
 * Connects ShowPeopleActivity's annotated view fields and click handlers to views found by id in a
 * source view, and undoes this in unbind. The constructor looks up each required view, casts it to
 * the field's type and assigns it. iv_back and tv_menu get debouncing click listeners, and those
 * two views are kept so unbind can detach their listeners. unbind clears every field, both
 * listeners and then target, so a second call throws.
 */
package com.cyrevel.fjyfx.evaluation.classinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;

public class ShowPeopleActivity_ViewBinding<T extends ShowPeopleActivity> implements Unbinder {
    protected T target;

    private View ivBackClickView;
    private View tvMenuClickView;

    @UiThread
    public ShowPeopleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        View view;
        // The description appears in the error raised when the view is missing; it names the field
        // and both handlers because all three depend on iv_back.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack', method 'onViewClicked', and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView=view;
        // A click on iv_back runs onViewClicked(View) first, which finishes the activity, and then
        // the no-argument onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
        target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        tvMenuClickView=view;
        // tv_menu routes to the same onViewClicked(View), whose tv_menu case does nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
        target.rcvShowPeople = Utils.findRequiredViewAsType(source, R.id.rcv_show_people, "field 'rcvShowPeople'", RecyclerView.class);
        target.mRLNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRLNoData'", RelativeLayout.class);
        target.mTVNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTVNoData'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so this rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBack = null;
        target.ivBack = null;
        target.tvMenu = null;
        target.ivMenu = null;
        target.actionBarTitle = null;
        target.rcvShowPeople = null;
        target.mRLNoData = null;
        target.mTVNoData = null;
        target.swipeRefreshLayout = null;
        ivBackClickView.setOnClickListener(null);
        ivBackClickView=null;

        tvMenuClickView.setOnClickListener(null);
        tvMenuClickView=null;

        this.target = null;
    }
}
