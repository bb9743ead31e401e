/*
 * Abstract binding for layout_item_user_info that holds the icon view and the bindable
 * ItemInfoBean, and leaves setItemBean to a subclass. All its static inflate and bind overloads
 * hand off to DataBindingUtil with this layout id. The overloads without a component use
 * DataBindingUtil's default component.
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

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.main.bean.ItemInfoBean;

/**
 * Exposes the icon of layout_item_user_info, and holds the bound ItemInfoBean.
 */
public abstract class LayoutItemUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    /**
     * Written by the concrete setItemBean; getItemBean only returns it, so it stays null until a
     * bean is set.
     */
    @Bindable
    protected ItemInfoBean mItemBean;

    protected LayoutItemUserInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
    }

    @NonNull
    public static LayoutItemUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutItemUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false the view is inflated with root's layout params but is not added
        // to root.
        return (LayoutItemUserInfoBinding) DataBindingUtil.<LayoutItemUserInfoBinding>inflate(inflater, R.layout.layout_item_user_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutItemUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's XML layout params are not
        // applied.
        return (LayoutItemUserInfoBinding) DataBindingUtil.<LayoutItemUserInfoBinding>inflate(inflater, R.layout.layout_item_user_info, null, false, bindingComponent);
    }

    public static LayoutItemUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutItemUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (LayoutItemUserInfoBinding) bind(bindingComponent, view, R.layout.layout_item_user_info);
    }

    /**
     * Declared here and implemented by the concrete binding.
     */
    public abstract void setItemBean(@Nullable ItemInfoBean ItemBean);

    @Nullable
    public ItemInfoBean getItemBean() {
        return mItemBean;
    }
}
