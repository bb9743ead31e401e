/*
 * Shows one selectable period in a label and hands each choice to the subclass. initData starts
 * from the bean returned by DateSelectTool.getCurrentWeekBean, displays its content and makes
 * ll_select_time open a shared DateSelectDialog. onDateSelect stores the chosen bean, redisplays
 * it, resets the arrow and calls onGetDate.
 */
package com.cyrevel.fjyfx.evaluation.normal.tool

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool

abstract class SelectTimeTool : DateSelectDialog.OnDateSelectListener {

    private var dateSelectDialog: DateSelectDialog? = null

    private lateinit var iv_arrow: ImageView
    private lateinit var tv_time: TextView
    private lateinit var mDateBean: DateSelectDialog.DateBean
    private lateinit var context: Context

    fun initData(view: View, vararg showOptions: String) {
        mDateBean = DateSelectTool.getCurrentWeekBean()
        tv_time = view.findViewById(R.id.tv_time)
        iv_arrow = view.findViewById(R.id.iv_arrow)
        showDate()
        // context is stored before any click can reach showDateSelectDialog, which builds the
        // dialog from it.
        context = view.context
        view.findViewById<View>(R.id.ll_select_time).setOnClickListener {
            showDateSelectDialog(*showOptions)
            iv_arrow.rotation = 180f
        }
    }

    fun showDate() {
        tv_time.text = mDateBean.content
    }

    override fun onDateSelect(dataBean: DateSelectDialog.DateBean) {
        mDateBean = dataBean
        showDate()
        // Restores the arrow that the click listener turned to 180 degrees.
        iv_arrow.rotation = 0f
        onGetDate(dataBean)
    }

    abstract fun onGetDate(dataBean: DateSelectDialog.DateBean)

    protected fun showDateSelectDialog() {
        // The null becomes a single null entry in the vararg array, not an empty array.
        showDateSelectDialog(null)
    }

    /**
     * 显示时间选择器
     */
    protected fun showDateSelectDialog(vararg showOptions: String?) {
        // The dialog is created once and reused, so the showOptions from the first call stay in
        // effect for every later call.
        if (dateSelectDialog == null) {
            dateSelectDialog = DateSelectDialog(context)
            dateSelectDialog!!.setOnDateSelectListener(this)
            dateSelectDialog!!.setOnDismissListener { onDateSelectDialogDismiss(it) }
            dateSelectDialog!!.setShowOptions(*showOptions)
        }
        dateSelectDialog!!.show()
    }

    protected fun onDateSelectDialogDismiss(dialog: DialogInterface) {

    }

}
