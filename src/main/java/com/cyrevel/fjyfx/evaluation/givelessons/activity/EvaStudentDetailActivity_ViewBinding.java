/*
 * Binds EvaStudentDetailActivity's annotated fields to views found in a given view tree, and wires
 * the view_time click to the activity's onClick; unbind undoes both.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.fjyfx.evaluation.R;

public class EvaStudentDetailActivity_ViewBinding<T extends EvaStudentDetailActivity> implements Unbinder {
  protected T target;

  private View viewTime;

  @UiThread
  public EvaStudentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has another type, naming the field in
    // the message.
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTVTime'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.view_time, "field 'mViewTime' and method 'onClick'");
    target.mViewTime = view;
    viewTime = view;
    // A debouncing listener filters out rapid repeat taps before forwarding a click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIVArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIVArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVTime = null;
    target.smartRefreshLayout = null;
    target.mViewTime = null;
    target.mIVArrow = null;

    // Removing the listener means the view no longer holds a reference back to the activity.
    viewTime.setOnClickListener(null);
    viewTime = null;

    this.target = null;
  }
}
