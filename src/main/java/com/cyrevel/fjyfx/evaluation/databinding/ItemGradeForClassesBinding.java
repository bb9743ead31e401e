/*
 * Exposes the view handles and factories for the item_grade_for_classes layout, which pairs a
 * grade title TextView with a nested RecyclerView and holds a GradeBean. Every inflate overload
 * reaches DataBindingUtil.inflate with that layout id and defaults the component when none is
 * passed. bind wraps an already inflated view. The concrete class decides how setItemBean updates
 * the views, and nothing in the binding sets up the RecyclerView beyond locating it.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean;

abstract public class ItemGradeForClassesBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvGradeName;
    /**
     * Holds the bean given to the last setItemBean call and is null until then. Readers go through
     * getItemBean.
     */
    @Bindable
            protected GradeBean mItemBean;

    /**
     * Both views arrive already located by the subclass's view mapping and stay fixed for the life
     * of the binding.
     */
    protected ItemGradeForClassesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, TextView tvGradeName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvGradeName = tvGradeName;
    }
    public abstract void setItemBean(@Nullable GradeBean ItemBean);

    @Nullable
    public GradeBean getItemBean() {
        return mItemBean;
    }

    @NonNull
    public static ItemGradeForClassesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGradeForClassesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated root is added to root at once. With false, root is
        // used only for layout params.
        return android.databinding.DataBindingUtil.<ItemGradeForClassesBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_grade_for_classes, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGradeForClassesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGradeForClassesBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, no container layout params are applied and the caller adds the view
        // itself.
        return android.databinding.DataBindingUtil.<ItemGradeForClassesBinding>inflate(inflater, com.cyrevel.fjyfx.evaluation.R.layout.item_grade_for_classes, null, false, bindingComponent);
    }
    public static ItemGradeForClassesBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGradeForClassesBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Casts the result to this type, so the view should come from item_grade_for_classes.
        return (ItemGradeForClassesBinding)bind(bindingComponent, view, com.cyrevel.fjyfx.evaluation.R.layout.item_grade_for_classes);
    }
}
