/*
 * Binds the activity's annotated view fields to views found in the source layout, and attaches
 * debounced click listeners on the back icon and the menu text that forward to onViewClicked. Each
 * lookup fails with a message naming the field if the view is missing or has the wrong type.
 * unbind clears every bound field, detaches both listeners and drops the target, so a second call
 * throws.
 */
package com.cyrevel.fjyfx.evaluation.classMien;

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

public class ClassMienActivity_ViewBinding<T extends ClassMienActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are held here so that unbind can remove their listeners later.
   */
  private View view2131230969;

  private View view2131231284;

  @UiThread
  public ClassMienActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // The view is looked up once, cast for the field, and then reused as the host of the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.rcvBase = Utils.findRequiredViewAsType(source, R.id.rcv_base, "field 'rcvBase'", RecyclerView.class);
    target.mTVNoData = Utils.findRequiredViewAsType(source, R.id.mTVNoData, "field 'mTVNoData'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_base, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRLNoData = Utils.findRequiredViewAsType(source, R.id.mRLNoData, "field 'mRLNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.rcvBase = null;
    target.mTVNoData = null;
    target.smartRefreshLayout = null;
    target.mRLNoData = null;

    // Removing the listeners stops them from holding the activity through the views.
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;

    this.target = null;
  }
}
