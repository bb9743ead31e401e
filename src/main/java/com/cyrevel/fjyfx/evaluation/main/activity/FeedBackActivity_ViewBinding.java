/*
 * Connects FeedBackActivity's annotated fields and its onViewClicked handler to the views of the
 * given layout. The constructor looks up each required view, assigns it to the target and attaches
 * click listeners. unbind later clears the fields and detaches those listeners.
 */
package com.cyrevel.fjyfx.evaluation.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Views that received click listeners are kept here so unbind can detach them again.
     */
    private View view2131231284;
    private View view2131230969;
    private View view2131230823;

    @UiThread
    public FeedBackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails if the layout lacks the view, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
        target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        view2131231284 = view;
        // All three clickable views route to the same onViewClicked, which branches on the view
        // id; the debouncing listener filters out repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mActionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.choice_question_type, "field 'mChoiceQuestionType' and method 'onViewClicked'");
        target.mChoiceQuestionType = Utils.castView(view, R.id.choice_question_type, "field 'mChoiceQuestionType'", ChoiceLayout.class);
        view2131230823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mETFeedBackContent = Utils.findRequiredViewAsType(source, R.id.et_feed_back_content, "field 'mETFeedBackContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // The back bar has no field and is bound for its click only.
        view = Utils.findRequiredView(source, R.id.back_bar, "method 'onViewClicked'");
        view2131230969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMenu = null;
        target.mActionBarTitle = null;
        target.mChoiceQuestionType = null;
        target.mETFeedBackContent = null;
        target.recyclerView = null;

        view2131231284.setOnClickListener(null);
        view2131231284 = null;
        view2131230823.setOnClickListener(null);
        view2131230823 = null;
        view2131230969.setOnClickListener(null);
        view2131230969 = null;

        this.target = null;
    }
}
