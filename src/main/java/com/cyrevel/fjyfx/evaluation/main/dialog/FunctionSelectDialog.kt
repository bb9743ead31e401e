/*
 * Shows a dialog with a four-column grid of menu entries read from the stored user module, and
 * reports the tapped entry to an outside listener. The entries are built once in init from
 * funMenuList. Taps on an entry's icon and on the close button share the canClick flag. The first
 * tap clears the flag and posts a message delayed by 250 ms; that message restores the flag and
 * then either asks the listener or dismisses the dialog.
 */
package com.cyrevel.fjyfx.evaluation.main.dialog

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseDialog
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

class FunctionSelectDialog(context: Context) : BaseDialog(context, R.layout.dialog_function_select, R.style.dialogTransBg), DataBindingAdapter.OnClickListener<UserMenu> {
    var onTypeClickListener: OnTypeClickListener? = null
    var canClick = true

    init {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)

        val adapter = DataBindingAdapter<UserMenu>(context, R.layout.item_function_select)
        adapter.dataList = funMenuList
        // Keys are child view ids inside each item; only taps on iv_fun reach onClick(view,
        // position, itemBean).
        val map: HashMap<Int, DataBindingAdapter.OnClickListener<UserMenu>> = HashMap()
        map[R.id.iv_fun] = this
        adapter.partOnClickListeners = map

        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter

        setCanClickBGDismiss(true)
    }


    override fun onClick(view: View, position: Int, itemBean: UserMenu) {
        if (canClick) {
            // Cleared before the delay so repeat taps within the 250 ms window are dropped.
            canClick = false
            object : Handler() {
                override fun handleMessage(msg: Message?) {
                    super.handleMessage(msg)
                    canClick = true
                    // The dialog closes only when the listener returns true, so the listener
                    // decides whether it stays open.
                    if (onTypeClickListener?.onFunTypeClick(itemBean)!!) {
                        dismiss()
                    }
                }
            }.sendEmptyMessageDelayed(0, 250)

        }
    }

    /**
     * Re-reads the stored user module on each access and keeps only the children whose status is
     * "1" under menus whose code is "app". It returns an empty list when userMenus is null, and it
     * adds entries from every menu whose code is "app".
     */
    private val funMenuList: ArrayList<UserMenu>
        get() {
            val list = ArrayList<UserMenu>()
            val userModuleNew: UserModuleNew = ShareUtils.getUserModuleNew()
            if (userModuleNew.userMenus != null) {
                for (menu in userModuleNew.userMenus) {
                    if (menu.menuCode.equals("app")) {
                        for (childMenu in menu.children) {
                            if (childMenu.status.equals("1")) {
                                list.add(childMenu)
                            }
                        }
                    }
                }
            }
            return list
        }

    override fun onClick(v: View?) {
        // Base handling runs first; the close button then gets the same 250 ms debounce as item
        // taps.
        super.onClick(v)
        if (v?.id == R.id.iv_close) {
            if (canClick) {
                canClick = false
                object : Handler() {
                    override fun handleMessage(msg: Message?) {
                        super.handleMessage(msg)
                        canClick = true
                        dismiss()
                    }
                }.sendEmptyMessageDelayed(0, 250)

            }
        }
    }

    /**
     * Returning true from onFunTypeClick closes the dialog after the selection; false keeps it
     * open.
     */
    interface OnTypeClickListener {
        fun onFunTypeClick(funBean: UserMenu): Boolean
    }
}
