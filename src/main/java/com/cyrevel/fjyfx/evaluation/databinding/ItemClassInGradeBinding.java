/*
 * Binding for the item_class_in_grade layout. It exposes the class ImageView as ivClass and holds
 * a ClassBean item variable. Each static inflate and bind overload ends in DataBindingUtil.inflate
 * or ViewDataBinding.bind with that layout id, and uses the default binding component when none is
 * given. ItemClassInGradeBindingImpl supplies setItemBean and the view updates.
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
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;

public abstract class ItemClassInGradeBinding extends ViewDataBinding {
  @Bindable
  protected ClassBean mItemBean;

  @NonNull
  public final ImageView ivClass;

  /**
   * _localFieldCount is how many observable fields the binding tracks.
   */
  protected ItemClassInGradeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , ImageView ivClass
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClass = ivClass;
  }

  public abstract void setItemBean(@Nullable ClassBean ItemBean);

  @Nullable
  public ClassBean getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static ItemClassInGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemClassInGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemClassInGradeBinding>inflate(inflater, R.layout.item_class_in_grade, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemClassInGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemClassInGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return DataBindingUtil.<ItemClassInGradeBinding>inflate(inflater, R.layout.item_class_in_grade, null, false, bindingComponent);
  }

  public static ItemClassInGradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemClassInGradeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that is already inflated from item_class_in_grade and casts the result to this
    // type.
    return (ItemClassInGradeBinding)bind(bindingComponent, view, R.layout.item_class_in_grade);
  }
}
