/*
 * Finds the ClassDynamicActivity header, list, refresh and no-data views in a root view and
 * assigns them to the target's fields. It sends clicks on the back image and the menu text to the
 * target's onViewClicked. unbind nulls those fields, removes both listeners and clears the target,
 * and throws if it is called a second time.
 */
package com.cyrevel.fjyfx.evaluation.classdynamic;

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

public class ClassDynamicActivity_ViewBinding<T extends ClassDynamicActivity> implements Unbinder {
  /**
   * Set back to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the back image's click listener.
   */
  private View view2131230969;

  /**
   * Kept so unbind can detach the menu text's click listener.
   */
  private View view2131231284;

  @UiThread
  public ClassDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230969 = view;
    // Repeat taps made before the first one is handled are ignored, so the publish screen is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.rcvBase = Utils.findRequiredViewAsType(source, R.id.rcv_base, "field 'rcvBase'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_base, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Uses the same literal id as the activity's @BindView on mRLNoData.
    target.mRLNoData = Utils.findRequiredViewAsType(source, 2131231117, "field 'mRLNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind call instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.rcvBase = null;
    target.smartRefreshLayout = null;
    target.mRLNoData = null;

    // Taking the listeners off frees the target that the anonymous classes capture.
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;

    this.target = null;
  }
}
