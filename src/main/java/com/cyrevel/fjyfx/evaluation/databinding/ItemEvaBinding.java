/*
 * Gives typed access to the views of the item_eva layout and holds one bindable EvaBean, with
 * static factories that inflate the layout or attach to an existing view. Each factory hands
 * R.layout.item_eva to DataBindingUtil.inflate or ViewDataBinding.bind and casts the result to
 * this type, so the registered binding for that layout must extend this class. Overloads without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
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
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.widget.CheckBoxImageView;
import com.cyrevel.fjyfx.evaluation.widget.SelfForTagImageView;

public abstract class ItemEvaBinding extends ViewDataBinding {
  @NonNull
  public final TextView evaScore;

  @NonNull
  public final CheckBoxImageView imgCheck;

  @NonNull
  public final SelfForTagImageView imgIcon;

  @NonNull
  public final TextView title;

  /**
   * Written only by the subclass setter and returned as it is by getItemBean; it may be null.
   */
  @Bindable
  protected EvaBean mItemBean;

  /**
   * Stores the four view references as final fields, in the parameter order the subclass passes
   * them from its mapped view array.
   */
  protected ItemEvaBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView evaScore, CheckBoxImageView imgCheck,
      SelfForTagImageView imgIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.evaScore = evaScore;
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
    this.title = title;
  }

  /**
   * The shown implementation only stores the bean. It sets no dirty bit and requests no rebind, so
   * the views do not change when it is called.
   */
  public abstract void setItemBean(@Nullable EvaBean itemBean);

  @Nullable
  public EvaBean getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static ItemEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemEvaBinding) DataBindingUtil.inflate(inflater, R.layout.item_eva, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemEvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and attachToRoot false leave the new root detached from any view group.
    return (ItemEvaBinding) DataBindingUtil.inflate(inflater, R.layout.item_eva, null, false, bindingComponent);
  }

  public static ItemEvaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEvaBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast fails if the view was not inflated from item_eva.
    return (ItemEvaBinding)bind(bindingComponent, view, R.layout.item_eva);
  }
}
