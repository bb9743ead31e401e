/*
 * Connects the views of the repair-application detail screen to fields of its ApplyDetailActivity
 * target, and sends clicks on the back icon and on the commit text to the target's onViewClicked.
 * The constructor looks up each view by id in the source view and writes it into the target. The
 * two clickable views are also kept in private fields so unbind can detach their listeners. unbind
 * undoes this once: it nulls each target field, removes both listeners and drops the target.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairApply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

public class ApplyDetailActivity_ViewBinding<T extends ApplyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Back icon view, kept only so unbind can remove its click listener.
   */
  private View view7f0800f9;

  private View view7f0801fa;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, and
   * the quoted description names the field in the error, so the layout and the field declarations
   * must stay in step.
   */
  @UiThread
  public ApplyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800f9 = view;
    // The debouncing listener ignores a click that follows another too quickly. Both listeners
    // call the same onViewClicked, so the clicked view passed in is the only thing that tells back
    // apart from commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    // This id comes from the support design library's R class, not the app's own.
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.choiceBuild = Utils.findRequiredViewAsType(source, R.id.choice_build, "field 'choiceBuild'", ChoiceLayout.class);
    target.choiceAds = Utils.findRequiredViewAsType(source, R.id.choice_ads, "field 'choiceAds'", ChoiceLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.etRepairInfo = Utils.findRequiredViewAsType(source, R.id.et_repair_info, "field 'etRepairInfo'", EditText.class);
    target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", RelativeLayout.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'text3'", TextView.class);
    target.repairPhoto = Utils.findRequiredViewAsType(source, R.id.repair_photo, "field 'repairPhoto'", RecyclerView.class);
    target.re2 = Utils.findRequiredViewAsType(source, R.id.re_2, "field 're2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_commit, "field 'textCommit' and method 'onViewClicked'");
    target.textCommit = Utils.castView(view, R.id.text_commit, "field 'textCommit'", TextView.class);
    view7f0801fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.choiceBuild = null;
    target.choiceAds = null;
    target.text1 = null;
    target.etRepairInfo = null;
    target.re1 = null;
    target.text2 = null;
    target.text3 = null;
    target.repairPhoto = null;
    target.re2 = null;
    target.textCommit = null;

    // Listeners are removed before the references are dropped; otherwise each view would keep its
    // listener, which still holds the target.
    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;

    this.target = null;
  }
}
