/*
 * Holds the two image handles and the factory methods for the item_select_school layout, which is
 * bound to a SchoolInfo. Every inflate overload reaches DataBindingUtil.inflate with that layout
 * id. The shorter overloads supply the default component and, when no parent is given, pass a null
 * parent with no attaching. The bind overloads wrap a view already inflated from the layout. How a
 * SchoolInfo reaches ivSchool and ivSelect is left to the concrete setItemBean.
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

import com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo;

abstract public class ItemSelectSchoolBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSchool;
    @NonNull
    public final ImageView ivSelect;
    /**
     * Holds the bean from the last setItemBean call and is null until one is made.
     */
    @Bindable
            protected SchoolInfo mItemBean;

    /**
     * ivSchool and ivSelect come from the subclass's view mapping and stay fixed for the life of
     * the binding.
     */
    protected ItemSelectSchoolBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivSchool, ImageView ivSelect
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSchool = ivSchool;
        this.ivSelect = ivSelect;
    }
    public abstract void setItemBean(@Nullable SchoolInfo ItemBean);

    @Nullable
    public SchoolInfo getItemBean() {
        return mItemBean;
    }

    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null if none is registered.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemSelectSchoolBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_select_school, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, no container layout params are applied and
        // the caller adds the root view.
        return android.databinding.DataBindingUtil.<ItemSelectSchoolBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_select_school, null, false, bindingComponent);
    }
    public static ItemSelectSchoolBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSelectSchoolBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view should have been inflated from item_select_school, and the result is cast to
        // this type.
        return (ItemSelectSchoolBinding)bind(bindingComponent, view, com.cyrevel.fjyfx.evaluation.R.layout.item_select_school);
    }
}
