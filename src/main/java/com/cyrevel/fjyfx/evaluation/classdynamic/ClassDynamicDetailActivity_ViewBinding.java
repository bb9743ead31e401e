/*
 * Binds the views of ClassDynamicDetailActivity. The constructor looks up each annotated view in
 * the source view, casts it to its field's type and assigns it. It also attaches click handlers on
 * the back icon, the menu text and the class chooser that route back to onViewClicked. unbind
 * undoes this by clearing the fields and listeners, and may be called only once.
 */
package com.cyrevel.fjyfx.evaluation.classdynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class ClassDynamicDetailActivity_ViewBinding<T extends ClassDynamicDetailActivity> implements Unbinder {
    protected T target;

    /**
     * References to the three clickable views, kept so unbind can detach their listeners.
     */
    private View ivBackView;
    private View tvMenuView;
    private View classNameView;

    @UiThread
    public ClassDynamicDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The required-view lookups fail with the given description if an id is absent from the
        // layout, so every bound id must exist there.
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after one it has handled,
        // so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
        target.tvMenu = Utils.castView(view1, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        tvMenuView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
        target.etClassPhotoInfo = Utils.findRequiredViewAsType(source, R.id.et_class_photo_info, "field 'etClassPhotoInfo'", EditText.class);
        target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", RelativeLayout.class);
        target.rcvDynamicPhoto = Utils.findRequiredViewAsType(source, R.id.rcv_dynamic_photo, "field 'rcvDynamicPhoto'", RecyclerView.class);
        View view2 = Utils.findRequiredView(source, R.id.class_name, "field 'className' and method 'onViewClicked'");
        target.className = Utils.castView(view2, R.id.class_name, "field 'className'", ChoiceLayout.class);
        classNameView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvBack = null;
        target.ivBack = null;
        target.tvMenu = null;
        target.ivMenu = null;
        target.actionBarTitle = null;
        target.etClassPhotoInfo = null;
        target.re1 = null;
        target.rcvDynamicPhoto = null;
        target.className = null;

        // Listeners are removed so these views no longer hold the activity through the handlers.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvMenuView.setOnClickListener(null);
        tvMenuView = null;
        classNameView.setOnClickListener(null);
        classNameView = null;

        this.target = null;
    }
}
