/*
 * Wires EvaOptionFragment's three view fields to views found by id in the source view, and clears
 * them again on unbind.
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

import com.cyrevel.fjyfx.evaluation.R;

public class EvaOptionFragment_ViewBinding<T extends EvaOptionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EvaOptionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.relNoData = Utils.findRequiredViewAsType(source, R.id.rel_no_data, "field 'relNoData'", RelativeLayout.class);
    target.mTVNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTVNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.relNoData = null;
    target.mTVNoData = null;

    this.target = null;
  }
}
