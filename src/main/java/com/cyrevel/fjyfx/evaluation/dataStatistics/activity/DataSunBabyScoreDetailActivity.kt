/*
 * Shows a paged list of score-detail records for one user, filtered by the honor type of the tab
 * chosen in a navigation bar and by a start and end date taken from the launching intent. onCreate
 * reads the extras, wires up the refresh layout, the list and the tab bar, then loads the first
 * page. Tab changes, pull-to-refresh and load-more all go through query, which cancels any pending
 * request before sending a new one. mCurrentPage is shared state: it is reset to 0 to restart
 * paging and overwritten with the server's page number on each success.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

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
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaStudentDetailAdapter
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanNew
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.widget.SunBabyNavigationBar

import retrofit2.Call
import retrofit2.Callback

class DataSunBabyScoreDetailActivity() : BaseActivity(), OnLoadMoreListener, OnRefreshListener, SunBabyNavigationBar.OnCheckListener {
    private lateinit var mAdapter: EvaStudentDetailAdapter
    /**
     * Zero means nothing has loaded yet or paging is restarting; after a success it holds the
     * server's current page.
     */
    private var mCurrentPage = 0
    private lateinit var mTimeStart: String
    private lateinit var mTimeEnd: String
    /**
     * Kept so that a newer query or onDestroy can cancel the request that is still pending.
     */
    private var studentEvalListCall: Call<BaseListPageResponseNew<EvaScoreDetailBeanNew>>? = null

    private lateinit var navigationTopItemBeans: ArrayList<SunBabyNavigationBar.DataBean>
    /**
     * Index into navigationTopItemBeans of the starting tab; it is 0 when the intent has no
     * "index" extra.
     */
    private var currentItemPos = 0
    private lateinit var itemBean: SunBabyNavigationBar.DataBean
    private lateinit var userBean: UserBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_student_zhbx_detail)
        getExtra()
        initView()
        initData()
    }

    /**
     * Must run before initView, which hands navigationTopItemBeans to the tab bar and indexes it
     * with currentItemPos.
     */
    private fun getExtra() {
        userBean = intent.getSerializableExtra("user_bean") as UserBean
        navigationTopItemBeans = intent.getSerializableExtra("data_list") as ArrayList<SunBabyNavigationBar.DataBean>
        currentItemPos = intent.getIntExtra("index", 0)

        mTimeStart = intent.getStringExtra("date_1")
        mTimeEnd = intent.getStringExtra("date_2")
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
        findViewById<TextView>(R.id.tv_no_data).text = "没有查询到数据"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.action_bar_title).text = "评价详情"

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        mAdapter = EvaStudentDetailAdapter(this)
        mAdapter.dataList = ArrayList()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        findViewById<SunBabyNavigationBar>(R.id.navigationView).setData(navigationTopItemBeans)
        findViewById<SunBabyNavigationBar>(R.id.navigationView).setOnCheckListener(this)
        findViewById<SunBabyNavigationBar>(R.id.navigationView).select(currentItemPos, true)

        // itemBean is set here from currentItemPos, so initData's first query has a tab to filter
        // by; reading this lateinit field before it is assigned would throw.
        itemBean = navigationTopItemBeans[currentItemPos]
    }

    private fun initData() {
        showLoading()
        query()
    }

    override fun onItemChecked(pos: Int) {
        itemBean = navigationTopItemBeans[pos]
        showLoading()
        // Restarts paging, so the first response for the new tab comes back as page 1 and replaces
        // the old tab's rows.
        mCurrentPage = 0
        query()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mCurrentPage = 0
        query()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Leaves mCurrentPage unchanged, so query asks for the page after the last one loaded.
        query()
    }

    // Requests the page after mCurrentPage (server pages start at 1), 15 records per page
    private fun query() {
        studentEvalListCall?.cancel()
        // Example: once page 2 has loaded, mCurrentPage is 2 and this requests page 3.
        studentEvalListCall = retrofit.getStudentEvalListNew(userBean.id, "", "", itemBean.honorType, mTimeStart,
            mTimeEnd, (mCurrentPage + 1), 15)
        studentEvalListCall!!.enqueue(getCallback())
    }

    private fun getCallback(): Callback<BaseListPageResponseNew<EvaScoreDetailBeanNew>> = object : BaseCallback<BaseListPageResponseNew<EvaScoreDetailBeanNew>>() {
        override fun onSuccess(t: BaseListPageResponseNew<EvaScoreDetailBeanNew>) {
            dismissLoading()
            val pageBean = t.data

            // Taken from the response rather than counted up locally, so the next query asks for
            // the returned page plus one.
            mCurrentPage = pageBean.current

            // Page 1 means a fresh load (first open, tab change or refresh), so earlier rows are
            // dropped before the new ones are added.
            if (mCurrentPage == 1) {
                mAdapter.dataList.clear()
            }

            mAdapter.dataList.addAll(pageBean.records)
            mAdapter.notifyDataSetChanged()

            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // Example: page 3 of 3 turns off further load-more; page 1 of 3 turns it back on after
            // an earlier no-more-data state.
            if (mCurrentPage >= pageBean.pages) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).resetNoMoreData()
            }

            findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
        }

        override fun onFailed(code: Int, message: String?) {
            // Both finish calls run whichever gesture started the request, so any spinner stops.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            dismissLoading()
            // Only a failed first load empties the list and shows the no-data view
            if (mCurrentPage == 0) {
                mAdapter.dataList.clear()
                findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                mAdapter.notifyDataSetChanged()
            } else {
                // A failed later page keeps the rows already shown.
                findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still pending once the screen is destroyed.
        studentEvalListCall?.cancel()
    }
}
