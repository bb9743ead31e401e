/*
 * Declares the view handles and factories for the item_option_menu layout, an icon ImageView and a
 * label TextView bound to an OptionMenuDialog.Companion.MenuBean. Every inflate overload resolves
 * to DataBindingUtil.inflate with that layout id and fills in the default component when it is
 * omitted. The bind overloads wrap a view already inflated from that layout. setItemBean is left
 * to the concrete class, which turns the bean into the icon, the label and the visibility of the
 * row's views.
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
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.normal.dialog.OptionMenuDialog;

abstract public class ItemOptionMenuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final TextView tvMenu;
    /**
     * Holds the bean from the last setItemBean call and is null before the first one.
     */
    @Bindable
            protected OptionMenuDialog.Companion.MenuBean mItemBean;

    /**
     * ivMenu and tvMenu are located by the subclass's view mapping before this runs and stay fixed
     * afterwards.
     */
    protected ItemOptionMenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivMenu, TextView tvMenu
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMenu = ivMenu;
        this.tvMenu = tvMenu;
    }
    public abstract void setItemBean(@Nullable OptionMenuDialog.Companion.MenuBean ItemBean);

    @Nullable
    public OptionMenuDialog.Companion.MenuBean getItemBean() {
        return mItemBean;
    }

    @NonNull
    public static ItemOptionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which is null if none has been registered.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOptionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemOptionMenuBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_option_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOptionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, no container layout params are applied and
        // the caller attaches the root view.
        return android.databinding.DataBindingUtil.<ItemOptionMenuBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_option_menu, null, false, bindingComponent);
    }
    public static ItemOptionMenuBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemOptionMenuBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Casts the found or newly created binding to this type.
        return (ItemOptionMenuBinding)bind(bindingComponent, view, com.cyrevel.fjyfx.evaluation.R.layout.item_option_menu);
    }
}
