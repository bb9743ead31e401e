/*
 * Connects the views of the repair list screen to fields of its ApplyRepairActivity target, and
 * sends clicks on the back icon and the menu text to the target's onViewClicked, which switches on
 * the view id. The two clickable views are held in private fields until unbind. unbind nulls each
 * target field, removes both listeners and clears the target, and it may run only once.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairApply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.fjyfx.evaluation.R;

public class ApplyRepairActivity_ViewBinding<T extends ApplyRepairActivity> implements Unbinder {
  protected T target;

  private View view7f0800f9;

  /**
   * Menu text view, kept so unbind can detach its listener.
   */
  private View view7f080234;

  /**
   * Each lookup is required: a missing id or a view of another type throws while binding, and the
   * quoted description names the field.
   */
  @UiThread
  public ApplyRepairActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menu text is both a field and a click source, so it is found untyped first and then
    // cast, the same path the back icon takes.
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.rcvRepair = Utils.findRequiredViewAsType(source, R.id.rcv_repair, "field 'rcvRepair'", RecyclerView.class);
    // The activity registers itself as refresh and load-more listener on this layout in initView,
    // which runs after binding.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.mRLNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRLNoData'", RelativeLayout.class);
    target.mTVNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTVNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.rcvRepair = null;
    target.smartRefresh = null;
    target.mRLNoData = null;
    target.mTVNoData = null;

    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;

    this.target = null;
  }
}
