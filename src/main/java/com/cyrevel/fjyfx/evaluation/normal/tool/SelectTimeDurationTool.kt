/*
 * Lets the user pick a start day and an end day through two date dialogs, then reports the pair to
 * the subclass. initData binds the views and makes each label open a DateSelectDialog tagged with
 * that label's id. It then seeds a seven-day range ending now. onDateSelect uses the tag to update
 * the matching Date in place, refreshes both labels and calls onGetDateDuration.
 */
package com.cyrevel.fjyfx.evaluation.normal.tool

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lornevik.dateselector.DateSelectDialog
import com.lornevik.utils.DateUtils
import com.cyrevel.fjyfx.evaluation.R
import java.util.Calendar
import java.util.Date

abstract class SelectTimeDurationTool : DateSelectDialog.OnDateSelectListener {
    /**
     * Both dates are first assigned by initTime, so no click handler may run before initData
     * finishes. After that, onDateSelect mutates these same objects rather than replacing them.
     */
    lateinit var mDateStart: Date
    lateinit var mDateEnd: Date
    lateinit var iv_arrow_time_start: ImageView
    lateinit var iv_arrow_time_end: ImageView
    lateinit var tv_time_start: TextView
    lateinit var tv_time_end: TextView

    fun initData(view: View) {
        tv_time_start = view.findViewById(R.id.tv_time_start)
        tv_time_end = view.findViewById(R.id.tv_time_end)
        iv_arrow_time_start = view.findViewById(R.id.iv_arrow_time_start)
        iv_arrow_time_end = view.findViewById(R.id.iv_arrow_time_end)
        view.findViewById<View>(R.id.tv_time_start).setOnClickListener {
            // Date.year counts from 1900 and Date.month is zero-based, so for 2024-03-05 this
            // passes 2024, 2, 5.
            val dateSelectDialog = DateSelectDialog(
                view.context, mDateStart.year + 1900, mDateStart.month, mDateStart.date, this
            )
            dateSelectDialog.setOnDismissListener { iv_arrow_time_start.rotation = 0F }
            // Both dialogs share this listener, and the tag is how onDateSelect tells which of
            // them answered.
            dateSelectDialog.tag = R.id.tv_time_start
            // The start date can't be picked past the current end date.
            dateSelectDialog.setAfterLimit(mDateEnd.time)
            dateSelectDialog.show()
            iv_arrow_time_start.rotation = 180F
        }
        view.findViewById<View>(R.id.tv_time_end).setOnClickListener {
            val dateSelectDialog = DateSelectDialog(
                view.context, mDateEnd.year + 1900, mDateEnd.month, mDateEnd.date, this
            )
            dateSelectDialog.setOnDismissListener { iv_arrow_time_end.rotation = 0F }
            dateSelectDialog.tag = R.id.tv_time_end
            // The end date is kept no earlier than the start and no later than one day (86,400,000
            // ms) past the current moment.
            dateSelectDialog.setBeforeLimit(mDateStart.time)
            val calendar = Calendar.getInstance()
            dateSelectDialog.setAfterLimit(calendar.timeInMillis + 24 * 60 * 60 * 1000)
            dateSelectDialog.show()
            iv_arrow_time_end.rotation = 180F
        }
        // Runs last because showDate writes to the text views found above.
        initTime()
    }

    private fun initTime() {
        mDateEnd = Date()
        // The offset is 604,800,000 ms, seven days back, and the product still fits in an Int.
        mDateStart = Date(mDateEnd.time - 7 * 24 * 60 * 60 * 1000)
        showDate()
    }

    abstract fun onGetDateDuration(dateStart: Date, dateEnd: Date)
    override fun onDateSelect(dialog: DateSelectDialog, year: Int, month: Int, day: Int) {
        val tag = dialog.tag as Int
        if (tag == R.id.tv_time_start) {
            iv_arrow_time_start.rotation = 0F
            // Resetting the day to 1 before changing year and month avoids lenient rollover.
            // Moving from the 31st into a 30-day month would otherwise push the date into the
            // following month.
            mDateStart.date = 1
            mDateStart.year = year - 1900
            mDateStart.month = month
            mDateStart.date = day

        } else {
            iv_arrow_time_end.rotation = 0F
            mDateEnd.date = 1
            mDateEnd.year = year - 1900
            mDateEnd.month = month
            mDateEnd.date = day
        }
        showDate()
        // Subclasses receive the live fields, so later selections change the objects they were
        // given.
        onGetDateDuration(mDateStart, mDateEnd)
    }

    private fun showDate() {
        tv_time_start.text = DateUtils.getDateStr(mDateStart, "yyyy-MM-dd")
        tv_time_end.text = DateUtils.getDateStr(mDateEnd, "yyyy-MM-dd")
    }
}
