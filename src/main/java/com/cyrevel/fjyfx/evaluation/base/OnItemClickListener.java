/*
 * Callback for a RecyclerView item click, passing the holder, a position and an extra type object.
 */
package com.cyrevel.fjyfx.evaluation.base;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position, Object type);
}
