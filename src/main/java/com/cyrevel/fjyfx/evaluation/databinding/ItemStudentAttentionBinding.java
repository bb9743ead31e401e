/*
 * Declares the head image, progress bar and name views, along with the bound StudentAttentionBean,
 * for the item_student_attention layout. It also provides static inflate and bind factories that
 * go through DataBindingUtil. Each overload without a component forwards to its counterpart using
 * DataBindingUtil.getDefaultComponent(). ItemStudentAttentionBindingImpl supplies setItemBean and
 * the view writes.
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
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.StudentAttentionBean;
import com.cyrevel.fjyfx.evaluation.widget.NormalProgressBar;

public abstract class ItemStudentAttentionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHead;
    /**
     * The shown subclass maps progressBar but never writes to it, so any value it shows must be
     * set by the caller.
     */
    @NonNull
    public final NormalProgressBar progressBar;
    @NonNull
    public final TextView tvUserName;
    /**
     * Holds the bean last given to setItemBean. getItemBean and the subclass's executeBindings
     * read it.
     */
    @Bindable
    protected StudentAttentionBean mItemBean;

    /**
     * _localFieldCount is forwarded unchanged. The shown subclass passes 0 and ignores field
     * changes.
     */
    protected ItemStudentAttentionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivHead,
                                          NormalProgressBar progressBar, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHead = ivHead;
        this.progressBar = progressBar;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ItemStudentAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStudentAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on item_student_attention being bound to this class. When attachToRoot
        // is true, the inflated view is added to root.
        return (ItemStudentAttentionBinding) DataBindingUtil.<ItemStudentAttentionBinding>inflate(inflater, R.layout.item_student_attention, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemStudentAttentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStudentAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and false for attachToRoot, so the root view gets no parent layout
        // params.
        return (ItemStudentAttentionBinding) DataBindingUtil.<ItemStudentAttentionBinding>inflate(inflater, R.layout.item_student_attention, null, false, bindingComponent);
    }

    public static ItemStudentAttentionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStudentAttentionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches a binding to a view that has already been inflated from item_student_attention.
        return (ItemStudentAttentionBinding) bind(bindingComponent, view, R.layout.item_student_attention);
    }

    public abstract void setItemBean(@Nullable StudentAttentionBean ItemBean);

    @Nullable
    public StudentAttentionBean getItemBean() {
        return mItemBean;
    }
}
