/*
 * Gives typed access to the single icon view of the item_eva_icon layout and holds one bindable
 * EvaIconBen, with static factories that inflate that layout or bind an existing view. Each
 * factory passes R.layout.item_eva_icon to DataBindingUtil.inflate or ViewDataBinding.bind and
 * casts the result, so the binding registered for the layout must extend this class. Factories
 * without a component argument use DataBindingUtil.getDefaultComponent().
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

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaIconBen;
import com.cyrevel.fjyfx.evaluation.widget.SelfForTagImageView;

public abstract class ItemEvaIconBinding extends ViewDataBinding {
  @NonNull
  public final SelfForTagImageView imgIcon;

  /**
   * Written by the subclass setter and returned by getItemBean; a null value makes the subclass
   * pass a null icon string.
   */
  @Bindable
  protected EvaIconBen mItemBean;

  /**
   * Keeps the icon view that the subclass takes from slot 1 of its mapped view array.
   */
  protected ItemEvaIconBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SelfForTagImageView imgIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
  }

  /**
   * The shown implementation stores the bean, marks it dirty, notifies listeners and requests a
   * rebind.
   */
  public abstract void setItemBean(@Nullable EvaIconBen itemBean);

  @Nullable
  public EvaIconBen getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static ItemEvaIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEvaIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemEvaIconBinding) DataBindingUtil.inflate(inflater, R.layout.item_eva_icon, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemEvaIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEvaIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and attachToRoot false leave the new root detached from any view group.
    return (ItemEvaIconBinding) DataBindingUtil.inflate(inflater, R.layout.item_eva_icon, null, false, bindingComponent);
  }

  public static ItemEvaIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEvaIconBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast fails if the view was not inflated from item_eva_icon.
    return (ItemEvaIconBinding)bind(bindingComponent, view, R.layout.item_eva_icon);
  }
}
