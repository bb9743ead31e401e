/*
 * Connects ClassDetailActivity's annotated fields to views found in the given source and routes
 * clicks on six views to its onViewClicked. The constructor looks up each view by id and casts it
 * to the field's type. For each clickable view it also keeps a reference in a private View field,
 * so unbind can detach the listener. unbind is meant to run once: it clears the activity's fields,
 * removes the six listeners and then drops the target, so a second call throws.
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
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    protected T target;

    /**
     * Each private View field holds one clicked view so unbind can remove its listener. The
     * view_student and view_teacher views are held only here, because the activity has no field
     * for them.
     */
    private View view2131230969;

    private View view2131231032;

    private View view2131230826;

    private View view2131230825;

    private View view2131231336;

    private View view2131231337;

    @UiThread
    public ClassDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Clickable views use findRequiredView and then castView, so the uncast view can be
        // stored. The description string names the field and method in the error raised when the
        // view is missing or has the wrong type.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230969 = view;
        // Every listener forwards to onViewClicked, which switches on the view id.
        // DebouncingOnClickListener filters out clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in one step.
        target.classPhoto = Utils.findRequiredViewAsType(source, R.id.class_photo, "field 'classPhoto'", ImageView.class);
        target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify_img, "field 'modifyImg' and method 'onViewClicked'");
        target.modifyImg = Utils.castView(view, R.id.modify_img, "field 'modifyImg'", ImageView.class);
        view2131231032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
        target.classSign = Utils.findRequiredViewAsType(source, R.id.class_sign, "field 'classSign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.choice_teacher, "field 'choiceTeacher' and method 'onViewClicked'");
        target.choiceTeacher = Utils.castView(view, R.id.choice_teacher, "field 'choiceTeacher'", ChoiceLayout.class);
        view2131230826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvTeacher = Utils.findRequiredViewAsType(source, R.id.rcv_teacher, "field 'rcvTeacher'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.choice_student, "field 'choiceStudent' and method 'onViewClicked'");
        target.choiceStudent = Utils.castView(view, R.id.choice_student, "field 'choiceStudent'", ChoiceLayout.class);
        view2131230825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rcvStudent = Utils.findRequiredViewAsType(source, R.id.rcv_student, "field 'rcvStudent'", RecyclerView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
        target.classUtil = Utils.findRequiredViewAsType(source, R.id.class_util, "field 'classUtil'", RecyclerView.class);
        target.reContent = Utils.findRequiredViewAsType(source, R.id.re_content, "field 'reContent'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // No field is assigned for these two ids; only their click listeners are set.
        view = Utils.findRequiredView(source, R.id.view_student, "method 'onViewClicked'");
        view2131231336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_teacher, "method 'onViewClicked'");
        view2131231337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws IllegalStateException when called after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the activity's references to its views; any code that
        // touches them after unbind gets null.
        target.ivBack = null;
        target.classPhoto = null;
        target.gradeName = null;
        target.modifyImg = null;
        target.className = null;
        target.text1 = null;
        target.classSign = null;
        target.choiceTeacher = null;
        target.rcvTeacher = null;
        target.choiceStudent = null;
        target.rcvStudent = null;
        target.text2 = null;
        target.classUtil = null;
        target.reContent = null;
        target.swipeRefreshLayout = null;

        // Listeners are removed before the stored views are cleared, so the views stop calling
        // back into the target.
        view2131230969.setOnClickListener(null);
        view2131230969 = null;
        view2131231032.setOnClickListener(null);
        view2131231032 = null;
        view2131230826.setOnClickListener(null);
        view2131230826 = null;
        view2131230825.setOnClickListener(null);
        view2131230825 = null;
        view2131231336.setOnClickListener(null);
        view2131231336 = null;
        view2131231337.setOnClickListener(null);
        view2131231337 = null;

        // Cleared last, after every use of target above.
        this.target = null;
    }
}
