/*
 * Shows a leave-statistics screen: once the view exists it sets up the header, today's date, a
 * pull-to-refresh control and a list, then requests leave data through staffIndex. On success it
 * hides the no-data panel, shows the leave count and gives the adapter the list built from the
 * response infos. On failure it shows the no-data panel and empties the adapter. The request is
 * held in a field, so each new query and onDestroyView can cancel it, and both callbacks return
 * early if their call was cancelled or the view is gone.
 */
package com.cyrevel.fjyfx.evaluation.worker.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lornevik.utils.DateUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.worker.adapter.WorkLeaveAdapter
import com.cyrevel.fjyfx.evaluation.worker.bean.LeaveDataBean

import java.util.Date

import retrofit2.Call

/**
 * 请假统计
 */
class WorkLeaveDataFragment : BaseFragment() {

    /**
     * Most recent staffIndex request, or null before the first query; replaced on each query.
     */
    private var staffIndexCall: Call<BaseResponseNew<LeaveDataBean>>? = null

    /**
     * initView must run before initData, because the request callbacks dereference mAdapter, which
     * initView creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        query()
    }

    private fun query() {
        // Each refresh cancels the stored call before replacing it; onDestroyView cancels the one held here.
        staffIndexCall?.cancel()
        // The call is also kept in a local, so each callback checks the cancel state of its own
        // request rather than of a newer one stored in the field.
        val call = RetrofitRequest.getInstance().normalRetrofit.staffIndex("")
        staffIndexCall = call

        call.enqueue(object : BaseCallback<BaseResponseNew<LeaveDataBean>>(context.toString()) {
            override fun onSuccess(t: BaseResponseNew<LeaveDataBean>) {
                // A response arriving after cancel or after the view is destroyed is dropped here,
                // since every view!! below would throw once view is null.
                if (call.isCanceled || this@WorkLeaveDataFragment.view == null) return
                this@WorkLeaveDataFragment.view!!.findViewById<RelativeLayout>(R.id.rel_no_data)!!.visibility = View.GONE
                val data = t.getData()
                this@WorkLeaveDataFragment.view!!.findViewById<TextView>(R.id.tv_leave_num)!!.text = data.leaveNum.toString()

                // infos must be non-null here; getLeaveExpandDataList converts it for the adapter,
                // and notifyDataSetChanged redraws the list.
                mAdapter!!.setData(DataTransUtils.getLeaveExpandDataList(data.infos!!))
                mAdapter!!.notifyDataSetChanged()
                this@WorkLeaveDataFragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false
            }

            override fun onFailed(code: Int, message: String?) {
                if (call.isCanceled || this@WorkLeaveDataFragment.view == null) return
                // The spinner is stopped on failure as well, so a failed pull-to-refresh does not
                // stay spinning.
                this@WorkLeaveDataFragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false
                this@WorkLeaveDataFragment.view!!.findViewById<RelativeLayout>(R.id.rel_no_data)!!.visibility = View.VISIBLE
                // The adapter's data is set back to null, as at construction, and the list is
                // redrawn behind the no-data panel.
                mAdapter!!.setData(null)
                mAdapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun initView() {
        // The shared header hides its back arrow and shows this screen's title.
        view!!.findViewById<ImageView>(R.id.iv_back)!!.visibility = View.GONE
        view!!.findViewById<TextView>(R.id.action_bar_title)!!.text = "请假统计"
        val dateStr = DateUtils.getDateStr(Date(), "yyyy年MM月dd日 星期W")
        // The last character of dateStr must be a single digit or parseInt throws. For example
        // "…星期3" hands 3 to getNumUpper, and the digit is replaced by its result; 7, Sunday, is
        // replaced by 日.
        val numUpper = if (dateStr.endsWith("7")) "日" else DataTransUtils.getNumUpper(Integer.parseInt(dateStr.substring(dateStr.length - 1, dateStr.length)))
        view!!.findViewById<TextView>(R.id.tv_time)!!.text = dateStr.substring(0, dateStr.length - 1) + numUpper

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setColorSchemeColors(*DataTransUtils.getSchemeColors())
        // Pulling reruns query, which first cancels any request still in flight.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                query()
            }
        })

        // The adapter starts with null data and gets two item layouts, a grade row and a student
        // row.
        mAdapter = WorkLeaveAdapter(context, null)
        mAdapter!!.setResIds(intArrayOf(R.layout.item_leave_grade, R.layout.item_leave_student))
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = mAdapter
    }

    /**
     * Created in initView and used by both callbacks; null before onViewCreated runs.
     */
    var mAdapter: WorkLeaveAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_work_leave_data, container, false);
    }

    companion object {
        fun newInstance(): BaseFragment {
            return WorkLeaveDataFragment()
        }
    }

    override fun onDestroyView() {
        // Cancelling here makes a late callback see isCanceled and return without touching the
        // destroyed view.
        staffIndexCall?.cancel()
        super.onDestroyView()
    }

}
