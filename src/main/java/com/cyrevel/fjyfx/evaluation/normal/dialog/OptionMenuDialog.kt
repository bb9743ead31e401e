/*
 * Shows a dialog with a vertical list of menu entries that closes once an entry is chosen. setData
 * builds a data-binding adapter over the given MenuBean list, makes the dialog that adapter's
 * item-click listener, and returns the dialog so calls can be chained. A tap passes the position
 * and item to onMenuClickListener, if one is set, and then closes the dialog.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseDialog
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter

import java.util.ArrayList

class OptionMenuDialog(context: Context) : BaseDialog(context, R.layout.dialog_option_menu, R.style.dialogSelf), DataBindingAdapter.OnItemClickListener<OptionMenuDialog.Companion.MenuBean> {

    var onMenuClickListener: OnMenuClickListener? = null
    var recyclerView: RecyclerView

    init {
        setCanClickBGDismiss(true)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

    }

    fun setData(array: ArrayList<MenuBean>): OptionMenuDialog {
        // Each call makes a new adapter and swaps it into recyclerView, so data from an earlier
        // call is dropped rather than merged.
        var adapter = DataBindingAdapter<MenuBean>(this@OptionMenuDialog.context, R.layout.item_option_menu)
        adapter.onItemClickListener = this
        adapter.dataList = array
        recyclerView.adapter = adapter
        return this
    }

    /**
     * The listener runs before dismiss. When onMenuClickListener is null, the tap still closes the
     * dialog.
     */
    override fun onItemClick(itemView: View, position: Int, k: MenuBean) {
        onMenuClickListener?.onMenuClick(position, k)
        dismiss()
    }

    interface OnMenuClickListener {
        fun onMenuClick(pos: Int, menuBean: MenuBean)
    }

    companion object {
        class MenuBean {
            var tag: String? = null
            /**
             * Every constructor leaves icon non-null: it is 0 unless an icon id is passed in.
             */
            var icon: Int? = 0
            var iconUrl: String? = null
            var text: String? = null
            var newAction: Boolean = false

            constructor() {
                icon = 0
            }

            constructor(text: String) {
                icon = 0
                this.text = text
            }

            /**
             * Returns the same bean so it can be chained after a constructor, e.g.
             * MenuBean("Share").setTagStr("share").
             */
            fun setTagStr(tag: String): MenuBean {
                this.tag = tag
                return this
            }

            constructor(icon: Int, text: String) {
                this.icon = 0
                this.icon = icon
                this.text = text
            }

            constructor(icon: Int, text: String, newAction: Boolean) {
                this.icon = 0
                this.icon = icon
                this.text = text
                this.newAction = newAction
            }
        }
    }
}
