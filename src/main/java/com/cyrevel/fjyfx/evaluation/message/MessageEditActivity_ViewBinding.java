/*
 * Connects MessageEditActivity's view fields to views found by id under a root view. It routes
 * clicks on the back icon, the level row, the class row and the publish text to onViewClicked. The
 * four clickable views are also held in fields so unbind can remove their listeners. unbind then
 * nulls every view field and the target, and a second unbind throws IllegalStateException.
 */
package com.cyrevel.fjyfx.evaluation.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

public class MessageEditActivity_ViewBinding<T extends MessageEditActivity> implements Unbinder {
  /**
   * Points to the activity whose fields are filled; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * These four fields reference the clickable views and are kept only so unbind can remove their
   * click listeners.
   */
  private View view2131230969;

  private View view2131231022;

  private View view2131230833;

  private View view2131231284;

  @UiThread
  public MessageEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230969 = view;
    // The debouncing listener drops clicks that arrive in quick succession. It passes on the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    // viewLine is declared as a plain View, so it needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_type, "field 'messageType' and method 'onViewClicked'");
    target.messageType = Utils.castView(view, R.id.message_type, "field 'messageType'", ChoiceLayout.class);
    view2131231022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_type, "field 'classType' and method 'onViewClicked'");
    target.classType = Utils.castView(view, R.id.class_type, "field 'classType'", ChoiceLayout.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'text3'", TextView.class);
    target.rcvAddPhoto = Utils.findRequiredViewAsType(source, R.id.rcv_add_photo, "field 'rcvAddPhoto'", RecyclerView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin_1, "field 'lin1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_commit, "field 'textCommit' and method 'onViewClicked'");
    target.textCommit = Utils.castView(view, R.id.text_commit, "field 'textCommit'", TextView.class);
    view2131231284 = view;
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
    T target = this.target;
    // Guards against unbinding twice; the check works because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvBack = null;
    target.ivBack = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.viewLine = null;
    target.text1 = null;
    target.editTitle = null;
    target.re1 = null;
    target.messageType = null;
    target.classType = null;
    target.text2 = null;
    target.editContent = null;
    target.text3 = null;
    target.rcvAddPhoto = null;
    target.lin1 = null;
    target.textCommit = null;

    // Removes each listener before dropping its reference, so a later click cannot reach the
    // released activity.
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;

    this.target = null;
  }
}
