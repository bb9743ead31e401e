/*
 * Connects SelectSchoolActivity's recyclerView field and back button to the inflated layout when
 * ButterKnife.bind(this) runs. The constructor looks up both required views and routes back-button
 * clicks through a debouncing listener to target.onClick. unbind reverses both links and may be
 * called only once.
 */
package com.cyrevel.fjyfx.evaluation.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;

public class SelectSchoolActivity_ViewBinding<T extends SelectSchoolActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back button so unbind can detach its listener.
     */
    private View view2131230969;

    @UiThread
    public SelectSchoolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the error thrown if the view is missing or of
        // the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view2131230969 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap cannot call finish twice.
        view2131230969.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means unbind already ran, so a second call throws instead of failing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        view2131230969.setOnClickListener(null);
        view2131230969 = null;

        // Clearing target last is what marks the bindings as released for the check above.
        this.target = null;
    }
}
