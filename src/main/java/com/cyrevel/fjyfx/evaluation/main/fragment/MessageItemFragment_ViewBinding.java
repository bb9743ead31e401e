/*
 * Connects a MessageItemFragment to its layout by looking up the list, refresh layout and no-data
 * views by id and storing them in the target's fields. unbind sets those fields back to null and
 * drops the target, and a second unbind throws.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.fjyfx.evaluation.R;

public class MessageItemFragment_ViewBinding<T extends MessageItemFragment> implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public MessageItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at binding time if the id is absent or the view is not of the expected type, and the
    // message names the field.
    target.rcvMessage = Utils.findRequiredViewAsType(source, R.id.rcv_message, "field 'rcvMessage'", RecyclerView.class);
    target.srlMessage = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'srlMessage'", SmartRefreshLayout.class);
    target.mRLNoData = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'mRLNoData'", RelativeLayout.class);
    target.mTVNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTVNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise clear a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvMessage = null;
    target.srlMessage = null;
    target.mRLNoData = null;
    target.mTVNoData = null;

    this.target = null;
  }
}
