/*
 * Shows each student's attention rate for one class over a chosen date range, with
 * pull-to-refresh. onViewCreated calls initView, which builds the list adapter and both selector
 * tools, and then initData, which asks the class selector to load grades and classes. Picking a
 * class, changing the date range or pulling to refresh all call query. query reads the current
 * class and dates back from the two tools and sends one request, cancelling any request still
 * pending. A success replaces the adapter list, and a failure clears it and shows the empty-data
 * panel.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.fragment

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lornevik.utils.DateUtils
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.StudentAttentionBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.normal.tool.SelectSchoolClassTool
import com.cyrevel.fjyfx.evaluation.normal.tool.SelectTimeDurationTool
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.widget.NormalProgressBar

import java.util.Date

import retrofit2.Call

class StudentAttentionFragment : BaseFragment() {

    /**
     * Created in initView. Its mCurrentClassBean is the class that query sends, and while it is
     * null query only stops the spinner.
     */
    private var selectSchoolClassTool: SelectSchoolClassTool? = null
    private lateinit var mAdapter: DataBindingAdapter<StudentAttentionBean>
    /**
     * Holds mDateStart and mDateEnd, which query turns into whole-day time bounds.
     */
    private var selectTimeDurationTool: SelectTimeDurationTool? = null
    /**
     * The latest request, kept so that a new query or onDestroy can cancel it.
     */
    private var attentionCall: Call<BaseListResponseNew<StudentAttentionBean>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_attention, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first because it creates the class selector that initData uses.
        // Without it, the safe call skips queryData.
        initView()
        initData()
    }

    private fun initData() {
        selectSchoolClassTool?.queryData()
    }


    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). A downward
     * swipe therefore expands the bar first instead of starting a refresh.
     */
    private fun initView() {
        //设置下拉刷新
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = verticalOffset == 0
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(*DataTransUtils.getSchemeColors())
        // A manual refresh re-runs query with the current class and dates.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            query()
        }
        val mContext = context
        // The adapter is built only when the fragment has a context.
        if (mContext != null) {
            mAdapter = object : DataBindingAdapter<StudentAttentionBean>(mContext, R.layout.item_student_attention) {
                override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
                    super.onBindViewHolder(viewHolder, pos)
                    val view = viewHolder.itemView.findViewById<NormalProgressBar>(R.id.progress_bar)
                    // With a total of 100, the score reads as a whole percent.
                    view.setTotal(100)
                    mAdapter.dataList!![pos].attention!!.let {
                        // Converts attention to a percent with one decimal, via truncation to two
                        // decimals and then rounding. For example, 0.12345 becomes 1234, then
                        // 123.4, rounds to 123, and ends as 12.3.
                        var rate = Math.round((it * 10000).toInt() / 10.toFloat()) / 10.toFloat()
                        // A rate between 0 and 1 draws as a score of 1, so a small nonzero value
                        // still shows on the bar. For example, 0.004 gives the label 0.4% with
                        // score 1. Otherwise the score drops the decimal.
                        view.setScore(if (rate < 1 && rate > 0) 1 else rate.toInt(), "$rate%")
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        //设置班级选择工具
        selectSchoolClassTool = object : SelectSchoolClassTool(context.toString()) {
            override fun onGetGradeAndClassDataError() {
                requireView().findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_no_data).text = "未查询到班级"
            }

            // Each class selection hides the empty panel and reloads the data.
            override fun onGetGradeAndClassData(gradeBean: GradeBean, classBean: ClassBean) {
                requireView().findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
                query()
            }


        }
        selectSchoolClassTool?.initData(requireView().findViewById<LinearLayout>(R.id.lin_select_class), DataTransUtils.getPX(90))

        selectTimeDurationTool = object : SelectTimeDurationTool() {
            // Any new date range triggers a reload, and query reads the dates back from this tool.
            override fun onGetDateDuration(dateStart: Date, dateEnd: Date) {
                query()
            }
        }
        selectTimeDurationTool?.initData(requireView().findViewById<LinearLayout>(R.id.lin_time_select_duration))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still pending when the fragment is destroyed.
        attentionCall?.cancel()

    }

    /**
     * Turns the spinner on first. Each path turns it off again, either in a callback or in the
     * else branch.
     */
    private fun query() {
        //查询数据
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true

        if (selectTimeDurationTool != null && selectSchoolClassTool != null && selectSchoolClassTool!!.mCurrentClassBean != null) {
            // The dates are sent as strings that cover the whole first and last days, from
            // 00:00:00 to 23:59:59.
            val beginTime = "${DateUtils.getDateStr(Date(selectTimeDurationTool!!.mDateStart.time), "yyyy-MM-dd")} 00:00:00"
            val endTime = "${DateUtils.getDateStr(Date(selectTimeDurationTool!!.mDateEnd.time), "yyyy-MM-dd")} 23:59:59"

            // Cancels the previous call before replacing it, so only the newest request stays
            // live.
            attentionCall?.cancel()
            attentionCall = RetrofitRequest.getInstance().normalRetrofit.getAttention(
                    selectSchoolClassTool!!.mCurrentClassBean!!.classCode, beginTime, endTime)
            attentionCall!!.enqueue(object : BaseCallback<BaseListResponseNew<StudentAttentionBean>>() {
                override fun onSuccess(t: BaseListResponseNew<StudentAttentionBean>) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // The server list replaces the old one entirely.
                    mAdapter.dataList = t.data
                    mAdapter.notifyDataSetChanged()
                    requireView().findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
                }

                override fun onFailed(code: Int, message: String?) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // On failure the old list is dropped instead of being left on screen, and the
                    // no-student-data message is shown.
                    mAdapter.dataList = null
                    mAdapter.notifyDataSetChanged()
                    requireView().findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_no_data).text = "未查询到学生数据"
                }
            })
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            // Shows a toast only when the selector exists but no class is chosen. A missing date
            // tool stops without a message.
            if (selectSchoolClassTool != null && selectSchoolClassTool!!.mCurrentClassBean == null) {
                ToastUtils.show("请选择班级")
            }
        }
    }

    /**
     * Passes visibility to the class selector's isShowing flag. Nothing else in this fragment
     * reads that flag.
     */
    fun isShow(isShow: Boolean) {
        selectSchoolClassTool?.isShowing = isShow
    }
}
