/*
 * Shows a paged list of attendance reports for one class and discipline, filtered by a chosen
 * week, month or year period. The screen reads an IMainBean from its intent, sets the period to
 * the current week and requests page 1. Pull-to-refresh, load-more and a new date choice all go
 * through query. query cancels any request still running, then either replaces the adapter's list
 * or appends to it, depending on the page number the server returns. Tapping a row opens
 * EvaSignActivity, and edited counts that come back through onActivityResult are copied into that
 * row.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

import kotlin.jvm.JvmStatic

import retrofit2.Call

class EvaSignReportListActivity : BaseActivity(), View.OnClickListener, OnLoadMoreListener,
    OnRefreshListener, DataBindingAdapter.OnItemClickListener<EvaSignReportBean> {

    /**
     * Supplies the class and discipline codes for every request, and query returns without
     * requesting anything while it is null.
     */
    private var mainBean: IMainBean? = null

    /**
     * Holds the last page number the server reported; 0 means nothing is loaded yet or a reset is
     * pending, so query(currentPage + 1) asks for page 1.
     */
    private var currentPage = 0
    private lateinit var reportAdapter: DataBindingAdapter<EvaSignReportBean>
    /**
     * Holds the selected period, whose year, term, month and week strings go with every request;
     * initData must set it before query first reads it.
     */
    private lateinit var dataBean: DateSelectDialog.DateBean


    /**
     * getExtra and initView must run before initData, because initData starts the first query,
     * which needs mainBean and the refresh layout's listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eva_report)
        getExtra()
        initView()
        initData()

    }

    private fun getExtra() {
        mainBean = intent.getSerializableExtra("main_bean") as IMainBean
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
        findViewById<TextView>(R.id.tv_no_data).text = "未查询到考勤记录"
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.action_bar_title).text = "考勤记录"
        findViewById<View>(R.id.btViewTime).setOnClickListener(this)
    }

    private fun initData() {
        // The default period is the current week of the current year; the week number is set on
        // the next line because the constructor takes only the label and the year.
        dataBean = DateSelectDialog.DateBean("当前周", DateSelectTool.getCurrentWeekYear())
        dataBean.week = DateSelectTool.getCurrentWeek()
        reportAdapter = DataBindingAdapter<EvaSignReportBean>(this, R.layout.item_sign_report)
        reportAdapter.onItemClickListener = this
        findViewById<RecyclerView>(R.id.recyclerView).adapter = reportAdapter
        showLoading()
        query(currentPage + 1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btViewTime -> {
                showDateSelectDialog("week", "month", "year")
                // Turns the arrow to point up while the dialog is open, and
                // onDateSelectDialogDismiss turns it back to 0.
                findViewById<ImageView>(R.id.ivArrow).rotation = 180.0F
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        query(currentPage + 1)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 0 makes the request ask for page 1, and it makes onFailed treat a failure
        // as a first-page failure.
        currentPage = 0
        query(currentPage + 1)
    }

    override fun onDateSelectDialogDismiss(dialog: DialogInterface?) {
        super.onDateSelectDialogDismiss(dialog)
        findViewById<ImageView>(R.id.ivArrow).rotation = 0.0F
    }

    override fun onDateSelect(dataBean: DateSelectDialog.DateBean) {
        showLoading()
        super.onDateSelect(dataBean)
        this.dataBean = dataBean
        findViewById<TextView>(R.id.tvTime).text = dataBean.content
        // A new period always starts again from page 1, so the reply replaces the whole list.
        currentPage = 0
        query(currentPage + 1)
    }

    /**
     * Keeps the request in flight so that a newer query or onDestroy can cancel it.
     */
    private var signListCall: Call<BaseListPageResponseNew<EvaSignReportBean>>? = null

    override fun onDestroy() {
        super.onDestroy()
        signListCall?.cancel()
    }

    private fun query(page: Int) {
        // Clears the no-more-data state before each request so that load-more works again, even
        // when mainBean is null and nothing is sent.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).resetNoMoreData()
        if (mainBean == null) {
            return
        }
        // Only the latest request may update the list, so any earlier one is cancelled first.
        signListCall?.cancel()
        signListCall = RetrofitRequest.getInstance()
            .normalRetrofit.getSignList(
                ShareUtils.getUserModuleNew().userId,
                mainBean!!.classCode, mainBean!!.disciplineCode,
                dataBean.yearString, dataBean.termString,
                dataBean.monthString, dataBean.weekString, page, 10
            )
        // A local copy is captured by the callback, so onFailed checks its own call even after
        // signListCall points to a newer one.
        val call = signListCall!!
        call.enqueue(object : BaseCallback<BaseListPageResponseNew<EvaSignReportBean>>() {
            override fun onSuccess(t: BaseListPageResponseNew<EvaSignReportBean>) {
                findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
                dismissLoading()
                val tpageInfoBean = t.data
                // The page comes from the server's current field rather than the page that was
                // asked for: current 1 replaces the list, while current 3 appends to it.
                currentPage = tpageInfoBean.current
                if (currentPage == 1) {
                    reportAdapter.dataList = tpageInfoBean.records
                    if (tpageInfoBean.records.size == 0) {
                        findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                    }
                    reportAdapter.notifyDataSetChanged()
                } else {
                    // Appending 10 records to a list of 10 gives curSize 10 and newSize 10, so
                    // rows 10 to 19 are reported as inserted.
                    val curSize = reportAdapter.dataList!!.size
                    val newSize = tpageInfoBean.records.size
                    reportAdapter.dataList?.addAll(tpageInfoBean.records)
                    reportAdapter.notifyItemRangeInserted(curSize, newSize)
                }

                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                // With pages 3, a reply whose current is 3 turns off further load-more until the
                // next query resets it.
                if (currentPage >= tpageInfoBean.pages) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
                }
            }

            override fun onFailed(code: Int, message: String?) {
                // A cancelled call was replaced or the screen was destroyed, so it must not touch
                // the views.
                if (call.isCanceled) {
                    return
                }
                // A failure while currentPage is 0 means no page has loaded since the last reset,
                // so any old rows are cleared and the empty view is shown; a failed later page
                // keeps the rows already shown.
                if (currentPage == 0) {
                    if (reportAdapter.dataList != null && reportAdapter.dataList!!.size > 0) {
                        reportAdapter.dataList?.clear()
                        reportAdapter.notifyDataSetChanged()
                    }
                    findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
                }
                dismissLoading()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            }
        })
    }

    override fun onItemClick(itemView: View, position: Int, itemBean: EvaSignReportBean) {
        // Stores the row position in the bean so that the returned bean's index finds the same row
        // in onActivityResult.
        itemBean.index = position
        EvaSignActivity.openActivity(this, mainBean, itemBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val bean = data.getSerializableExtra("result_data") as EvaSignReportBean
                // Copy the edited attendance counts back into the listed item
                val bb = reportAdapter.dataList?.get(bean.index)
                bb?.absenceNum = bean.absenceNum
                bb?.attendanceNum = bean.attendanceNum
                bb?.lateNum = bean.lateNum
                bb?.leaveNum = bean.leaveNum
                bb?.rate = bean.rate
                // Redraws only the row that was edited, at the index carried back in the result.
                reportAdapter.notifyItemChanged(bean.index)
            }
        }
    }

    /**
     * Callers must pass the IMainBean under the "main_bean" key that getExtra reads.
     */
    companion object {
        @JvmStatic
        fun openActivity(activity: Activity, mainBean: IMainBean) {
            val intent = Intent(activity, EvaSignReportListActivity::class.java)
            intent.putExtra("main_bean", mainBean)
            activity.startActivity(intent)

        }
    }
}
