/*
 * Base binding for the item_eva_record_databinding layout. It exposes no view fields, only one
 * bindable EvaRecordBean with a getter and an abstract setter. Static factories inflate that
 * layout, or bind a view already inflated from it, through DataBindingUtil.inflate or
 * ViewDataBinding.bind, and cast the result to this type. The cast holds only if the binding
 * registered for the layout extends this class. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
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
import com.cyrevel.fjyfx.evaluation.evaRecord.bean.EvaRecordBean;

public abstract class ItemEvaRecordDatabindingBinding extends ViewDataBinding {
  /**
   * The only state this class adds; a subclass's setItemBean writes it and getItemBean returns it,
   * possibly null.
   */
  @Bindable
  protected EvaRecordBean mItemBean;

  /**
   * Takes no view arguments, because the layout is given no public view fields here.
   */
  protected ItemEvaRecordDatabindingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A subclass decides whether setting the bean marks the binding dirty and refreshes the views.
   */
  public abstract void setItemBean(@Nullable EvaRecordBean itemBean);

  @Nullable
  public EvaRecordBean getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static ItemEvaRecordDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEvaRecordDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates the layout under the given parent and attaches it only when attachToRoot is true.
    return (ItemEvaRecordDatabindingBinding) DataBindingUtil.inflate(inflater, R.layout.item_eva_record_databinding, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemEvaRecordDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEvaRecordDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses a null parent and attachToRoot false, so the new root is not added to any view group.
    return (ItemEvaRecordDatabindingBinding) DataBindingUtil.inflate(inflater, R.layout.item_eva_record_databinding, null, false, bindingComponent);
  }

  public static ItemEvaRecordDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEvaRecordDatabindingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Reuses or creates the binding for the view; the cast fails if the view came from another
    // layout.
    return (ItemEvaRecordDatabindingBinding)bind(bindingComponent, view, R.layout.item_eva_record_databinding);
  }
}
