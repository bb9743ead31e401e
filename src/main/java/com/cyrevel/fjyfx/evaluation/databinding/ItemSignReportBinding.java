/*
 * Declares the views and the bound EvaSignReportBean for the item_sign_report layout, plus static
 * factories that create or wrap a binding through DataBindingUtil. Each overload without a
 * DataBindingComponent forwards to its counterpart using DataBindingUtil.getDefaultComponent(). A
 * subclass such as ItemSignReportBindingImpl implements setItemBean and writes the views.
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
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;

public abstract class ItemSignReportBinding extends ViewDataBinding {
    @NonNull
    public final TextView ivTitle;
    /**
     * right has no bound expression, but it is still exposed so callers can reach it directly.
     */
    @NonNull
    public final TextView right;
    @NonNull
    public final TextView tvCreator;
    @NonNull
    public final TextView tvDiscipline;
    @NonNull
    public final TextView tvSignInfo;
    @NonNull
    public final TextView tvSignPercent;
    @NonNull
    public final TextView tvTime;
    /**
     * Holds the bean last passed to setItemBean. getItemBean and the subclass's executeBindings
     * read it.
     */
    @Bindable
    protected EvaSignReportBean mItemBean;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The shown subclass passes 0, and its
     * onFieldChange ignores every change.
     */
    protected ItemSignReportBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView ivTitle,
                                    TextView right, TextView tvCreator, TextView tvDiscipline, TextView tvSignInfo, TextView tvSignPercent, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTitle = ivTitle;
        this.right = right;
        this.tvCreator = tvCreator;
        this.tvDiscipline = tvDiscipline;
        this.tvSignInfo = tvSignInfo;
        this.tvSignPercent = tvSignPercent;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemSignReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSignReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on item_sign_report being a data-binding layout for this class. When
        // attachToRoot is true, the new view is added to root.
        return (ItemSignReportBinding) DataBindingUtil.<ItemSignReportBinding>inflate(inflater, R.layout.item_sign_report, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSignReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSignReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent with attachToRoot false, so no parent layout params are generated
        // for the root view.
        return (ItemSignReportBinding) DataBindingUtil.<ItemSignReportBinding>inflate(inflater, R.layout.item_sign_report, null, false, bindingComponent);
    }

    public static ItemSignReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSignReportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view that is already inflated instead of inflating a new one.
        return (ItemSignReportBinding) bind(bindingComponent, view, R.layout.item_sign_report);
    }

    public abstract void setItemBean(@Nullable EvaSignReportBean ItemBean);

    @Nullable
    public EvaSignReportBean getItemBean() {
        return mItemBean;
    }
}
