/*
 * Butter Knife view binding for ApplyAcceptActivity. The constructor looks up each annotated view
 * in the source view, casts it to its field type and stores it on the target. It also gives
 * iv_back a debounced click listener that calls onViewClicked. unbind undoes all of this and drops
 * the target, so a second unbind throws.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairAccept;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;

public class ApplyAcceptActivity_ViewBinding<T extends ApplyAcceptActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can take the click listener off the same view it was attached to.
   */
  private View ivBackView;

  @UiThread
  public ApplyAcceptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // The back image is looked up once as a plain View, so it can be both cast into the ImageView
    // field and given the listener. The description names both uses and goes into the error raised
    // if the id is missing.
    View iv_back_view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(iv_back_view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.ivBackView = iv_back_view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick reaches the activity.
    iv_back_view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.repairViewpager = Utils.findRequiredViewAsType(source, R.id.repair_viewpager, "field 'repairViewpager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.tabTitle = null;
    target.repairViewpager = null;

    // Detaching the listener drops the anonymous class, which captured target in the constructor
    // and would otherwise keep referring to it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
