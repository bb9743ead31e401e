/*
 * Generic RecyclerView adapter that inflates the same layout for every row and pushes each list
 * item into that row's data binding. onCreateViewHolder inflates layRes, and ViewHolder attaches a
 * binding to the new view. onBindViewHolder sets the item on the binding, then wires whichever
 * listeners are set: whole-row click and long-click, plus per-child click and checked-change
 * listeners keyed by view id. Listener fields are read only at bind time, so they must be assigned
 * before rows are bound to reach those rows.
 */
package com.cyrevel.fjyfx.evaluation.normal.databinding

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

/**
 * A null dataList is allowed; getItemCount then returns 0, so no row is ever bound.
 */
open class DataBindingAdapter<T>(val context: Context, val layRes: Int, var dataList: ArrayList<T>?) : RecyclerView.Adapter<DataBindingAdapter.ViewHolder>() {

    /**
     * Starts with no data, so the adapter shows nothing until dataList is assigned.
     */
    constructor(context: Context, layRes: Int) : this(context, layRes, null)

    interface OnItemClickListener<K> {
        fun onItemClick(itemView: View, position: Int, itemBean: K)
    }

    interface OnItemLongClickListener<K> {
        fun onItemLongClick(itemView: View?, position: Int, itemBean: K): Boolean
    }

    //局部选中监听
    interface OnCheckedChangeListener<K> {
        fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean, position: Int, itemBean: K)
    }

    //局部点击监听
    interface OnClickListener<K> {
        fun onClick(view: View, position: Int, itemBean: K)
    }

    var onItemClickListener: OnItemClickListener<T>? = null
    var onItemLongClickListener: OnItemLongClickListener<T>? = null

    /**
     * Keys are view ids inside the row layout; every row must contain a CompoundButton with each
     * id, or the cast during binding throws.
     */
    var partOnCheckedChangeListeners: HashMap<Int, OnCheckedChangeListener<T>>? = null
    /**
     * Keys are view ids looked up in each row; the lookup result is used without a null check, so
     * each id must exist in the layout.
     */
    var partOnClickListeners: HashMap<Int, OnClickListener<T>>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): ViewHolder {
        val root = LayoutInflater.from(context).inflate(layRes, viewGroup, false)
        return ViewHolder(root)
    }

    /**
     * The item is captured when the row is bound, but the position passed to listeners is read
     * from adapterPosition when the event fires, so it reflects the row's current place in the
     * adapter.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
        //通用数据
        viewHolder.dataBinding?.setVariable(1, dataList?.get(pos))
        val itemBean = dataList!![pos]
        //点击监听
        onItemClickListener?.let { onItemClickListener ->
            viewHolder.itemView.setOnClickListener { view -> onItemClickListener.onItemClick(view, viewHolder.adapterPosition, itemBean) }
        }

        //长按监听
        onItemLongClickListener?.let { onItemLongClickListener ->
            viewHolder.itemView.setOnLongClickListener { onItemLongClickListener.onItemLongClick(it, viewHolder.adapterPosition, itemBean) }
        }

        //局部选中监听
        partOnCheckedChangeListeners?.let { partOnCheckedChangeListeners ->
            partOnCheckedChangeListeners.forEach { entry ->
                val compoundButton = viewHolder.itemView.findViewById<View>(entry.key) as CompoundButton
                // Each button's listener replaces any earlier one, so rebinding a recycled row
                // points it at the new item.
                compoundButton.setOnCheckedChangeListener { compButton, isChecked -> entry.value.onCheckedChanged(compButton!!, isChecked, viewHolder.adapterPosition, itemBean) }
            }
        }

        //局部点击监听
        partOnClickListeners?.let { partOnCheckedChangeListeners ->
            partOnCheckedChangeListeners.forEach { entry ->
                viewHolder.itemView.findViewById<View>(entry.key).setOnClickListener { view -> entry.value.onClick(view!!, viewHolder.adapterPosition, itemBean) }
            }
        }


    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null if the inflated layout is not a data-binding layout; setVariable is then skipped
         * through the safe call.
         */
        var dataBinding: ViewDataBinding? = DataBindingUtil.bind(view)
    }

}
