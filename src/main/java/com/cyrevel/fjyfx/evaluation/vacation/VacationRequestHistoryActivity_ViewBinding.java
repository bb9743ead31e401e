/*
 * Connects VacationRequestHistoryActivity's annotated fields to the views in its layout, and sends
 * clicks on the back icon and the menu text to onViewClicked. The constructor fills every field by
 * view id and fails if a required view is missing or has the wrong type. unbind reverses this by
 * clearing the fields and click listeners, so the activity's views can be released. unbind may run
 * only once; a second call throws.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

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

public class VacationRequestHistoryActivity_ViewBinding<T extends VacationRequestHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back icon.
   */
  private View view2131230969;

  /**
   * Kept so unbind can remove the click listener from the menu text.
   */
  private View view2131231284;

  @UiThread
  public VacationRequestHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // The back icon is first looked up as a plain View, so the same reference can be cast into the
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230969 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.rcvVacation = Utils.findRequiredViewAsType(source, R.id.rcv_vacation, "field 'rcvVacation'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.mRLNoData = Utils.findRequiredViewAsType(source, R.id.rl_data_not_null, "field 'mRLNoData'", RelativeLayout.class);
    target.mTVNoData = Utils.findRequiredViewAsType(source, R.id.tv_data_not_null, "field 'mTVNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.rcvVacation = null;
    target.smartRefresh = null;
    target.mRLNoData = null;
    target.mTVNoData = null;

    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;

    this.target = null;
  }
}
