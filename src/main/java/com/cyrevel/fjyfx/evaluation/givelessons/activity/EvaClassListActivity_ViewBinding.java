/*
 * Binds the back icon of an EvaClassListActivity. The constructor finds the required iv_back_item
 * view in the given source and routes its clicks to target.onClick through a debouncing listener.
 * unbind detaches that listener and drops both references.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;

public class EvaClassListActivity_ViewBinding<T extends EvaClassListActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the bound view so unbind can clear its listener.
     */
    private View view2131230969;

    @UiThread
    public EvaClassListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_item, "method 'onClick'");
        view2131230969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131230969.setOnClickListener(null);
        view2131230969 = null;


        this.target = null;
    }
}
