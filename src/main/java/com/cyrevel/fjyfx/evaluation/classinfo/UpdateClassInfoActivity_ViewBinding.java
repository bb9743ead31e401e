/*
 * Connects UpdateClassInfoActivity's annotated fields to views found in a given source view and
 * sends clicks on six of them to its onViewClicked. The constructor looks up each view by id,
 * casts it and assigns the field. For each clickable view it also installs a debouncing listener
 * and keeps the view in a field of its own. unbind undoes this: it nulls the target's fields,
 * removes each stored listener and drops the target. It may run only once.
 */
package com.cyrevel.fjyfx.evaluation.classinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

public class UpdateClassInfoActivity_ViewBinding<T extends UpdateClassInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View ivBackView;
  private View tvMenuView;
  private View reChoiceImgView;
  private View classNameView;
  private View nikeNameView;
  private View classSignView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type. The quoted description
   * names the field or method in that error.
   */
  @UiThread
  public UpdateClassInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled.
    // It then passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.classLogo = Utils.findRequiredViewAsType(source, R.id.class_logo, "field 'classLogo'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_choice_img, "field 'reChoiceImg' and method 'onViewClicked'");
    target.reChoiceImg = Utils.castView(view, R.id.re_choice_img, "field 'reChoiceImg'", RelativeLayout.class);
    reChoiceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_name, "field 'className' and method 'onViewClicked'");
    target.className = Utils.castView(view, R.id.class_name, "field 'className'", ChoiceLayout.class);
    classNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nike_name, "field 'nikeName' and method 'onViewClicked'");
    target.nikeName = Utils.castView(view, R.id.nike_name, "field 'nikeName'", ChoiceLayout.class);
    nikeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_sign, "field 'classSign' and method 'onViewClicked'");
    target.classSign = Utils.castView(view, R.id.class_sign, "field 'classSign'", ChoiceLayout.class);
    classSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails, instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.classLogo = null;
    target.iv1 = null;
    target.reChoiceImg = null;
    target.className = null;
    target.nikeName = null;
    target.classSign = null;

    // The anonymous listeners hold the target, so removing them means these views no longer keep
    // the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    reChoiceImgView.setOnClickListener(null);
    reChoiceImgView = null;
    classNameView.setOnClickListener(null);
    classNameView = null;
    nikeNameView.setOnClickListener(null);
    nikeNameView = null;
    classSignView.setOnClickListener(null);
    classSignView = null;

    this.target = null;
  }
}
