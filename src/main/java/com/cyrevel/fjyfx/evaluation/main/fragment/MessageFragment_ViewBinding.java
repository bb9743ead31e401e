/*
 * Connects a MessageFragment to its inflated layout. The constructor looks up each view by id in
 * the source view, stores it in the matching field of the target, and sets the two buttons to
 * forward clicks to target.onViewClicked. unbind reverses this: it nulls every field it set,
 * removes both click listeners, and drops the target. The binding is meant to be built once and
 * unbound once, since a second unbind throws.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept here so unbind can still reach the button and remove its listener after the fragment's
   * own field has been set to null.
   */
  private View btCustomizeView;

  private View btMessageView;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout or the view has another type,
    // and the error names the field.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.rootActionBar = Utils.findRequiredViewAsType(source, R.id.root_action_bar, "field 'rootActionBar'", RelativeLayout.class);
    target.rootActionBarWithStatusBar = Utils.findRequiredViewAsType(source, R.id.root_action_bar_with_status_bar, "field 'rootActionBarWithStatusBar'", LinearLayout.class);
    target.messageViewpager = Utils.findRequiredViewAsType(source, R.id.message_viewpager, "field 'messageViewpager'", ViewPager.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Reused for both buttons: each is found as a plain View first so that the same object can be
    // cast, stored and given a listener.
    View view;
    // The description names both the field and the click method, so a missing view points to both
    // bindings.
    view = Utils.findRequiredView(source, R.id.bt_customize, "field 'btCustomize' and method 'onViewClicked'");
    target.btCustomize = Utils.castView(view, R.id.bt_customize, "field 'btCustomize'", TextView.class);
    btCustomizeView = view;
    // A debouncing listener drops a repeated click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so one handler on the fragment serves both buttons.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_message, "field 'btMessage' and method 'onViewClicked'");
    target.btMessage = Utils.castView(view, R.id.bt_message, "field 'btMessage'", TextView.class);
    btMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is treated as an error instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.rootActionBar = null;
    target.rootActionBarWithStatusBar = null;
    target.messageViewpager = null;
    target.viewLine = null;
    target.btCustomize = null;
    target.btMessage = null;

    // Removing the listener releases the anonymous class, which holds the target, so the view no
    // longer keeps the fragment reachable.
    btCustomizeView.setOnClickListener(null);
    btCustomizeView = null;
    btMessageView.setOnClickListener(null);
    btMessageView = null;

    this.target = null;
  }
}
