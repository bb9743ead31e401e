/*
 * Fills MessageDetailActivity's @BindView fields from the source view, and sends clicks on iv_back
 * and tv_menu to onViewClicked through DebouncingOnClickListener. The findRequired* helpers throw
 * when a view id is missing or has the wrong type, and the description string names the field in
 * that error. unbind nulls every bound field and removes both click listeners. A second call to
 * unbind throws, because target has already been cleared.
 */
package com.cyrevel.fjyfx.evaluation.message;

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

import com.cyrevel.fjyfx.evaluation.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvMenuView;

  @UiThread
  public MessageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
    target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    // This id comes from the design support library's resources rather than the app's own R class.
    target.actionBarTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.rcvAddFile = Utils.findRequiredViewAsType(source, R.id.rcv_add_file, "field 'rcvAddFile'", RecyclerView.class);
    target.reAddFile = Utils.findRequiredViewAsType(source, R.id.re_add_file, "field 'reAddFile'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after target has already been set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.messageTitle = null;
    target.createTime = null;
    target.textContent = null;
    target.text1 = null;
    target.rcvAddFile = null;
    target.reAddFile = null;

    // Removing the listeners releases the anonymous classes that hold a reference to target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;

    this.target = null;
  }
}
