/*
 * Declares the head image and user-name views, along with the bound TeacherActionBean, for the
 * item_teacher_action layout. It also provides static inflate and bind factories through
 * DataBindingUtil. Overloads without a DataBindingComponent forward to their counterpart with
 * DataBindingUtil.getDefaultComponent(). A subclass must implement setItemBean to store the bean
 * and write the views.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.TeacherActionBean;

public abstract class ItemTeacherActionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final TextView tvUserName;
    /**
     * Holds the bean last passed to setItemBean, and getItemBean reads it.
     */
    @Bindable
    protected TeacherActionBean mItemBean;

    /**
     * Both views are stored as given, and _localFieldCount goes straight to ViewDataBinding.
     */
    protected ItemTeacherActionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivHead,
                                       TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHead = ivHead;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ItemTeacherActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTeacherActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on item_teacher_action being bound to this class. When attachToRoot is
        // true, the new view is added to root.
        return (ItemTeacherActionBinding) DataBindingUtil.<ItemTeacherActionBinding>inflate(inflater, R.layout.item_teacher_action, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTeacherActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTeacherActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and false for attachToRoot, so the root gets no parent
        // layout params.
        return (ItemTeacherActionBinding) DataBindingUtil.<ItemTeacherActionBinding>inflate(inflater, R.layout.item_teacher_action, null, false, bindingComponent);
    }

    public static ItemTeacherActionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTeacherActionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view already inflated from item_teacher_action instead of inflating a new
        // one.
        return (ItemTeacherActionBinding) bind(bindingComponent, view, R.layout.item_teacher_action);
    }

    public abstract void setItemBean(@Nullable TeacherActionBean ItemBean);

    @Nullable
    public TeacherActionBean getItemBean() {
        return mItemBean;
    }
}
