/*
 * Reports a tapped RecyclerView item with its adapter, object and position.
 */
package com.cyrevel.fjyfx.evaluation.normal.inteface;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {
    void onRecyclerItemClick(RecyclerView.Adapter adapter, Object object, int position);
}
