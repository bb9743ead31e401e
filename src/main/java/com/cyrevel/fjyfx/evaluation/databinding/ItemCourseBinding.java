/*
 * Binding for the item_course layout. It exposes an option ImageView, a class-name TextView and a
 * teacher TextView, and holds a ClassBean item variable. Each static inflate and bind overload
 * ends in DataBindingUtil.inflate or ViewDataBinding.bind with the item_course layout id, and uses
 * the default binding component when none is given. ItemCourseBindingImpl supplies setItemBean and
 * the code that fills these views.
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
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;

public abstract class ItemCourseBinding extends ViewDataBinding {
  @Bindable
  protected ClassBean mItemBean;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvClassTeacher;

  /**
   * The three views are passed in the order ivOption, tvClassName, tvClassTeacher, matching
   * binding indices 1 to 3 in the subclass.
   */
  protected ItemCourseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , ImageView ivOption
      , TextView tvClassName
      , TextView tvClassTeacher
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOption = ivOption;
    this.tvClassName = tvClassName;
    this.tvClassTeacher = tvClassTeacher;
  }

  public abstract void setItemBean(@Nullable ClassBean ItemBean);

  @Nullable
  public ClassBean getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemCourseBinding>inflate(inflater, R.layout.item_course, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller places the returned root view
    // itself.
    return DataBindingUtil.<ItemCourseBinding>inflate(inflater, R.layout.item_course, null, false, bindingComponent);
  }

  public static ItemCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCourseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that is already inflated from item_course and casts the result to this type.
    return (ItemCourseBinding)bind(bindingComponent, view, R.layout.item_course);
  }
}
