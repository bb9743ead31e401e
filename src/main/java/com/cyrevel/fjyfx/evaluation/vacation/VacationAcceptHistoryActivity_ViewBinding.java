/*
 * Wires VacationAcceptHistoryActivity's views for ButterKnife. The constructor finds each required
 * view in source and assigns it to the target's field. It also routes clicks on iv_back and
 * tv_menu to onViewClicked through debouncing listeners. unbind reverses this: it nulls every
 * field, detaches both click listeners and drops the target. The two View fields exist only so
 * unbind can remove those listeners.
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

public class VacationAcceptHistoryActivity_ViewBinding<T extends VacationAcceptHistoryActivity> implements Unbinder {
  protected T target;

  private View view2131230969;

  private View view2131231284;

  @UiThread
  public VacationAcceptHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // Clickable views are found first as plain Views and then cast. The same reference is stored
    // so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230969 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    // This id comes from the design support library's R, not the app's R.
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.rcvVacation = Utils.findRequiredViewAsType(source, R.id.rcv_vacation, "field 'rcvVacation'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.mRLNoData = Utils.findRequiredViewAsType(source, R.id.mRLNoData, "field 'mRLNoData'", RelativeLayout.class);
    target.mTVNoData = Utils.findRequiredViewAsType(source, R.id.mTVNoData, "field 'mTVNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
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
