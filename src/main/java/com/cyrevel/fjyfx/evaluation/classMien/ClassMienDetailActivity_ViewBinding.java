/*
 * Connects ClassMienDetailActivity's view fields and click handlers to a layout. The constructor
 * finds each required view in source and casts it into the target's fields. For the five clickable
 * views, it also keeps a reference and attaches a listener that forwards to onViewClicked, and the
 * image slot additionally forwards long presses to onLongClick. unbind undoes all of this and then
 * clears target, so any later call throws.
 */
package com.cyrevel.fjyfx.evaluation.classMien;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

public class ClassMienDetailActivity_ViewBinding<T extends ClassMienDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value marks the binding as released.
     */
    protected T target;

    /**
     * References to the views that got listeners, kept only so that unbind can detach them.
     */
    private View view2131230969;
    private View view2131231284;
    private View view2131231201;
    private View view2131230830;
    private View view2131230761;

    @UiThread
    public ClassMienDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        // A single lookup serves both the field and the listener, so the same View is cast, stored
        // and wired up.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230969 = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so one fast
        // double tap on a button reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
        target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        view2131231284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
        target.etClassPhotoInfo = Utils.findRequiredViewAsType(source, R.id.et_class_photo_info, "field 'etClassPhotoInfo'", EditText.class);
        target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.student_name, "field 'studentName' and method 'onViewClicked'");
        target.studentName = Utils.castView(view, R.id.student_name, "field 'studentName'", ChoiceLayout.class);
        view2131231201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_name, "field 'className' and method 'onViewClicked'");
        target.className = Utils.castView(view, R.id.class_name, "field 'className'", ChoiceLayout.class);
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The image slot is the only view with two handlers, a click and a long press.
        view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg', method 'onViewClicked', and method 'onLongClick'");
        target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
        view2131230761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The long-press result is passed straight through, so the activity's return value decides
        // whether the press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onLongClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops this object's links to the views through the activity.
        target.tvBack = null;
        target.ivBack = null;
        target.tvMenu = null;
        target.ivMenu = null;
        target.actionBarTitle = null;
        target.text1 = null;
        target.etClassPhotoInfo = null;
        target.re1 = null;
        target.studentName = null;
        target.className = null;
        target.addImg = null;

        view2131230969.setOnClickListener(null);
        view2131230969 = null;
        view2131231284.setOnClickListener(null);
        view2131231284 = null;
        view2131231201.setOnClickListener(null);
        view2131231201 = null;
        view2131230830.setOnClickListener(null);
        view2131230830 = null;
        // Both listeners on the image slot are removed, because it is the only view that received
        // two.
        view2131230761.setOnClickListener(null);
        view2131230761.setOnLongClickListener(null);
        view2131230761 = null;

        this.target = null;
    }
}
