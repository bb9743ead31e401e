/*
 * Declares the typed view handle and the static factories for the item_function_select layout,
 * which holds a UserMenu as its bound item. Every inflate overload ends in DataBindingUtil.inflate
 * with that layout id and supplies the default component when none is given. The bind overloads
 * wrap a view that is already inflated. The concrete setItemBean lives in
 * ItemFunctionSelectBindingImpl, which decides how a new bean reaches ivFun and the other views.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu;

public abstract class ItemFunctionSelectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFun;
    @Bindable
            protected UserMenu mItemBean;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. ivFun arrives
     * already located by the subclass's view mapping.
     */
    protected ItemFunctionSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivFun
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFun = ivFun;
    }
    public abstract void setItemBean(@Nullable UserMenu ItemBean);

    @Nullable
    public UserMenu getItemBean() {
        return mItemBean;
    }

    @NonNull
    public static ItemFunctionSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null if none has been set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFunctionSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemFunctionSelectBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_function_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFunctionSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFunctionSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Because the parent is null and attachToRoot is false, no container layout params are
        // applied and the caller must add the root view itself.
        return android.databinding.DataBindingUtil.<ItemFunctionSelectBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_function_select, null, false, bindingComponent);
    }
    public static ItemFunctionSelectBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFunctionSelectBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Finds or creates the binding for a view inflated from item_function_select and casts the
        // result to this type.
        return (ItemFunctionSelectBinding)bind(bindingComponent, view, com.cyrevel.fjyfx.evaluation.R.layout.item_function_select);
    }
}
