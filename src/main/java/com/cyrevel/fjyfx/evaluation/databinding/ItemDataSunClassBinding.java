/*
 * Gives typed access to the views of the item_data_sun_class layout and holds one bindable
 * InfosBean, with static factories that inflate that layout or attach to a view already inflated
 * from it. Every factory passes R.layout.item_data_sun_class to DataBindingUtil.inflate or
 * ViewDataBinding.bind and casts the result to this type. The cast holds only if the binding
 * registered for that layout extends this class. Overloads without a DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent(). A subclass implements setItemBean and copies the bean's
 * fields into the views.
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
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataSunClassBean;

public abstract class ItemDataSunClassBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEvaIcon;

  @NonNull
  public final TextView tvBadScore;

  @NonNull
  public final TextView tvBadScoreTitle;

  @NonNull
  public final TextView tvGoodScore;

  @NonNull
  public final TextView tvGoodScoreTitle;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvTotalScoreTitle;

  /**
   * Written by the subclass setter and read back by getItemBean; it may be null, and the subclass
   * then shows placeholder values.
   */
  @Bindable
  protected DataSunClassBean.InfosBean mItemBean;

  /**
   * Stores the view references as final fields; the caller must pass them in this parameter order,
   * taken from its own mapped view array.
   */
  protected ItemDataSunClassBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivEvaIcon, TextView tvBadScore, TextView tvBadScoreTitle,
      TextView tvGoodScore, TextView tvGoodScoreTitle, TextView tvTotalScore,
      TextView tvTotalScoreTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEvaIcon = ivEvaIcon;
    this.tvBadScore = tvBadScore;
    this.tvBadScoreTitle = tvBadScoreTitle;
    this.tvGoodScore = tvGoodScore;
    this.tvGoodScoreTitle = tvGoodScoreTitle;
    this.tvTotalScore = tvTotalScore;
    this.tvTotalScoreTitle = tvTotalScoreTitle;
  }

  /**
   * The shown implementation stores the bean, marks it dirty and schedules a rebind, so the views
   * refresh on the next binding pass.
   */
  public abstract void setItemBean(@Nullable DataSunClassBean.InfosBean itemBean);

  @Nullable
  public DataSunClassBean.InfosBean getItemBean() {
    return mItemBean;
  }

  @NonNull
  public static ItemDataSunClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDataSunClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemDataSunClassBinding) DataBindingUtil.inflate(inflater, R.layout.item_data_sun_class, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemDataSunClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDataSunClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent with attachToRoot false, so the returned root is not added to any view
    // group.
    return (ItemDataSunClassBinding) DataBindingUtil.inflate(inflater, R.layout.item_data_sun_class, null, false, bindingComponent);
  }

  public static ItemDataSunClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDataSunClassBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Reuses or creates the binding for a view that was already inflated from this layout; the
    // cast fails if the view belongs to another layout.
    return (ItemDataSunClassBinding)bind(bindingComponent, view, R.layout.item_data_sun_class);
  }
}
