/*
 * Shows teacher activity as a list of per-user rows and a line chart, both filled from one network
 * request for the selected date period. onViewCreated builds the views and then starts the first
 * load. The first load, pull-to-refresh and a date picked in the dialog all go through query,
 * which replaces the stored call. The success callback fills the adapter and the chart, and both
 * callbacks stop the refresh spinner. mDateBean holds the current period and is read both for the
 * time label and for the request arguments.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lornevik.widget.baseView.Entity
import com.lornevik.widget.chart.LineChartView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.TeacherActionBean
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.TeacherActionRootBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_teacher_acion.*

import retrofit2.Call

//教师活动窗口
class TeacherActionFragment : BaseFragment() {
    /**
     * Set in initView before showDate or query read it; because it is lateinit, any earlier read
     * throws.
     */
    private lateinit var mDateBean: DateSelectDialog.DateBean
    /**
     * Assigned inside the context?.let block below and then attached to recyclerView in the same
     * setup pass.
     */
    private lateinit var mAdapter: DataBindingAdapter<TeacherActionBean>
    private var activityCall: Call<BaseResponseNew<TeacherActionRootBean>>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teacher_acion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView sets mDateBean, which query reads through initData.
        initView()
        initData()
    }

    private fun initData() {
        // The spinner is switched on by hand because setting isRefreshing in code does not call
        // the refresh listener.
        swipeRefreshLayout.isRefreshing = true
        query()
    }

    private fun initView() {
        lineChartView.setTypeTextDir(1)
        lineChartView.setOnScrollListener(object : LineChartView.OnScrollListener {
            // When the chart reports top as true, pull-to-refresh and the coordinator are both
            // turned off; false turns them back on.
            override fun onScroll(top: Boolean) {
                swipeRefreshLayout.isEnabled = !top
                coordinator.isEnabled = !top
            }
        })

        mDateBean = DateSelectTool.getCurrentWeekBean()
        showDate()
        // Refresh is enabled only while the app bar is fully expanded (offset 0); an offset such
        // as -40 disables it. This listener and the chart listener both write isEnabled, so the
        // last one to fire sets the value.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            swipeRefreshLayout.isEnabled = verticalOffset == 0
        })

        swipeRefreshLayout.setColorSchemeColors(*DataTransUtils.getSchemeColors())
        swipeRefreshLayout.setOnRefreshListener {
            query()
        }


        context?.let {
            mAdapter = object : DataBindingAdapter<TeacherActionBean>(
                it,
                R.layout.item_teacher_action
            ) {
                override fun onBindViewHolder(viewHolder: DataBindingAdapter.ViewHolder, pos: Int) {
                    super.onBindViewHolder(viewHolder, pos)
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter


        view_time.setOnClickListener {
            // Offers the four period kinds. The arrow turns to 180 while the dialog is open and
            // goes back to 0 on select or dismiss.
            showDateSelectDialog("week", "month", "season", "year")
            iv_arrow.rotation = 180f
        }
    }


    private fun queryDataList() {
    }

    fun showDate() {
        tv_time.text = mDateBean.content
    }

    /**
     * Stores the chosen period, updates the label and arrow, then loads again with the new period
     * strings.
     */
    override fun onDateSelect(dataBean: DateSelectDialog.DateBean) {
        super.onDateSelect(dataBean)
        mDateBean = dataBean
        showDate()
        iv_arrow.rotation = 0f
        query()
    }

    override fun onDateSelectDialogDismiss(dialog: DialogInterface?) {
        super.onDateSelectDialogDismiss(dialog)
        iv_arrow.rotation = 0f
    }

    private fun query() {
        // The call is stored so onDestroy can cancel it. Any earlier request still in flight is
        // cancelled before the new one is started.
        activityCall?.cancel()
        // The period strings are passed in year, season, month, week order.
        activityCall = RetrofitRequest.getInstance().normalRetrofit.getActivity(
            mDateBean.yearString,
            mDateBean.seasonString,
            mDateBean.monthString,
            mDateBean.weekString
        )
        activityCall!!.enqueue(object :
            BaseCallback<BaseResponseNew<TeacherActionRootBean>>(this@TeacherActionFragment.context.toString()) {
            override fun onSuccess(t: BaseResponseNew<TeacherActionRootBean>) {
                // A null view means the view was torn down after the request started, so the
                // callback returns without touching the synthetic view references.
                if (view == null) return
                val userData = t.data?.userData?.data
                // dataList becomes null if data, userData or its data field is missing in the
                // response.
                mAdapter.dataList = userData
                mAdapter.notifyDataSetChanged()
                swipeRefreshLayout.isRefreshing = false
                val value = t.data?.lineChart?.data
                value?.let {
                    // the chart's upper bound is the largest count
                    var maxY = 0
                    val entities = ArrayList<Entity>()
                    val arrayList = ArrayList<String>()
                    // For example, counts 3, 7 and 5 give maxY 7, three entities and three time
                    // labels in the same order. Because maxY starts at 0, it stays 0 when no count
                    // is positive.
                    value.forEach {
                        maxY = Math.max(maxY, it.count)
                        entities.add(Entity(it.count, ""))
                        arrayList.add(it.time)
                    }
                    lineChartView.setSingleData(entities, maxY)
                    lineChartView.setXTitles(arrayList)
                    // Redraws only after both the points and the x titles are set.
                    lineChartView.fresh()
                }

            }

            override fun onFailed(code: Int, message: String?) {
                if (view == null) return
                swipeRefreshLayout.isRefreshing = false
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the last stored call. Responses that arrive after the view is gone are ignored
        // by the view null checks.
        activityCall?.cancel()

    }

}
