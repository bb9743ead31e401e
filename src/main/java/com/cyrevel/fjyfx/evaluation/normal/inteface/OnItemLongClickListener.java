/*
 * Reports a long-pressed RecyclerView item with its adapter, object and position, returning a
 * boolean.
 */
package com.cyrevel.fjyfx.evaluation.normal.inteface;

import android.support.v7.widget.RecyclerView;

public interface OnItemLongClickListener {
    boolean onRecyclerItemLongClick(RecyclerView.Adapter adapter, Object o, int position);
}
