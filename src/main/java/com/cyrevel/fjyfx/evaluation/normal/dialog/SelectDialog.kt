/*
 * Shows a dialog with a three-column grid of selectable items. The view_top_dialog area is sized
 * to the given height, and a tap on it or on the background view closes the dialog. The starting
 * selection comes from selectBean, and selection events go straight to onSelectListener.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.lornevik.update.BaseDialog
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.normal.adapter.GridSelectAdapter

import java.util.ArrayList

class SelectDialog(
        context: Context,
        private var selectBean: SelectBean?,
        private var dataList: ArrayList<GridSelectDialog.GridSelectInt>,
        private var height: Int,
        private var onSelectListener: GridSelectAdapter.OnSelectListener
) : BaseDialog(context, R.layout.dialog_select_class, R.style.dialogTransBg) {

    init {
        // Sets layoutParams.height, which Android measures in pixels, so callers must pass a pixel
        // value.
        findViewById<View>(R.id.view_top_dialog).layoutParams.height = height
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 3)
        findViewById<View>(R.id.view_bg_dialog).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.view_top_dialog).setOnClickListener {
            dismiss()
        }
        // A null selectBean falls back to position 0, so the first item starts selected.
        val adapter = GridSelectAdapter(context, dataList, selectBean?.selectPos ?: 0)
        adapter.setOnSelectListener(onSelectListener)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }


    companion object {
        /**
         * The dialog reads only selectPos from this bean; isSelect is not read here.
         */
        abstract class SelectBean : GridSelectDialog.GridSelectInt {
            var selectPos: Int = 0
            var isSelect: Boolean = false

        }
    }
}
