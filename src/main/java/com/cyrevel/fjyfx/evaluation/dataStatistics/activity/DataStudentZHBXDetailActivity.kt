/*
 * Shows one user's student evaluation records for a date range, one page of 15 at a time, filtered
 * by the category tab chosen in a top navigation bar. onCreate reads the intent extras, builds the
 * views, and then runs the first query. Picking a tab, pulling to refresh and loading more all go
 * through query, which requests page mCurrentPage + 1. The response callback then stores the page
 * number the server returns. mCurrentPage and itemBean are the shared state that decides which
 * page and category the next request asks for.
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

/**
 * The activity listens to its own refresh layout and navigation bar, so all three user actions
 * arrive as overrides here.
 */
class DataStudentZHBXDetailActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener,
    SunBabyNavigationBar.OnCheckListener {

    private lateinit var userBean: UserBean
    private lateinit var itemBean: SunBabyNavigationBar.DataBean
    private lateinit var startTime: String
    private lateinit var endTime: String
    private var studentEvalListCall: Call<BaseListPageResponseNew<EvaScoreDetailBeanNew>>? = null
    private lateinit var mAdapter: EvaStudentDetailAdapter
    /**
     * 0 means nothing has been loaded for the current tab, so query asks for page 1. After page 2
     * arrives this is 2, and the next load-more asks for page 3.
     */
    private var mCurrentPage: Int = 0
    private lateinit var navigationTopItemBeans: ArrayList<SunBabyNavigationBar.DataBean>
    private var currentItemPos: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_student_zhbx_detail)
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        userBean = intent.getSerializableExtra("user_bean") as UserBean
        // The list must hold at least currentItemPos + 1 entries, because initView indexes it with
        // that position.
        navigationTopItemBeans = intent.getSerializableExtra("data_list") as ArrayList<SunBabyNavigationBar.DataBean>
        startTime = intent.getStringExtra("date_1")
        endTime = intent.getStringExtra("date_2")
        // Defaults to the first tab when the caller passes no index.
        currentItemPos = intent.getIntExtra("index", 0)
    }

    private fun initView() {
        val relNoData = findViewById<RelativeLayout>(R.id.rel_no_data)
        // Stays hidden until a failed request finds nothing loaded.
        relNoData.visibility = View.GONE
        val tvNoData = findViewById<TextView>(R.id.tv_no_data)
        tvNoData.text = "没有查询到数据"
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        val actionBarTitle = findViewById<TextView>(R.id.action_bar_title)
        actionBarTitle.text = "评价详情"
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setOnRefreshListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = EvaStudentDetailAdapter(this)
        mAdapter.dataList = ArrayList()
        recyclerView.adapter = mAdapter

        val navigationBar = findViewById<SunBabyNavigationBar>(R.id.navigationView)
        navigationBar.setData(navigationTopItemBeans)
        findViewById<SunBabyNavigationBar>(R.id.navigationView).setOnCheckListener(this)
        // The listener is attached before select, so the checked position is already wired to
        // onItemChecked.
        findViewById<SunBabyNavigationBar>(R.id.navigationView).select(currentItemPos, true)

        // Set from the same index passed to select, so the query in initData uses the initially
        // selected tab.
        itemBean = navigationTopItemBeans[currentItemPos]
    }

    private fun initData() {
        showLoading()
        query()
    }

    override fun onItemChecked(pos: Int) {
        itemBean = navigationTopItemBeans[pos]
        showLoading()
        // The page is reset so the new tab starts at page 1 and onSuccess clears the previous
        // tab's records.
        mCurrentPage = 0
        query()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mCurrentPage = 0
        query()
    }

    /**
     * The page is not reset here, so this requests the page after the last one received.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        query()
    }

    private fun query() {
        studentEvalListCall?.cancel()
        // Page numbers sent to the server are 1-based, while mCurrentPage counts pages already
        // loaded.
        studentEvalListCall = retrofit.getStudentEvalListNew(userBean.id, "", "standard", itemBean.honorType, startTime, endTime, mCurrentPage + 1, 15)
        // Only the latest call is kept; any earlier one is cancelled above, and onDestroy cancels this one.
        studentEvalListCall!!.enqueue(callback)
    }

    // A new callback instance is created for every request
    private val callback: retrofit2.Callback<BaseListPageResponseNew<EvaScoreDetailBeanNew>>
        get() = object : BaseCallback<BaseListPageResponseNew<EvaScoreDetailBeanNew>>() {

        override fun onSuccess(t: BaseListPageResponseNew<EvaScoreDetailBeanNew>) {
            dismissLoading()
            val data = t.data
            // The page counter comes from the server's reply rather than a local increment.
            mCurrentPage = data.current
            // Page 1 means a fresh load (first open, refresh or tab change), so the old rows are
            // replaced instead of appended.
            if (mCurrentPage == 1) {
                mAdapter.dataList.clear()
            }
            mAdapter.dataList.addAll(data.records)
            mAdapter.notifyDataSetChanged()
            // The same callback serves both refresh and load-more, so both indicators are finished
            // whichever one started the request.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // For example, current 3 with 3 pages disables further load-more; current 2 of 3
            // re-enables it.
            if (mCurrentPage >= data.pages) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).resetNoMoreData()
            }

            val relNoData = findViewById<RelativeLayout>(R.id.rel_no_data)
            relNoData.visibility = View.GONE
        }

        override fun onFailed(code: Int, message: String?) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            dismissLoading()
            // mCurrentPage is 0 after a refresh or tab change, so a failure there empties the list
            // and shows the no-data view. A failed load-more keeps the rows already shown.
            if (mCurrentPage == 0) {
                mAdapter.dataList.clear()
                val relNoData = findViewById<RelativeLayout>(R.id.rel_no_data)
                relNoData.visibility = View.VISIBLE
                mAdapter.notifyDataSetChanged()
            } else {
                val relNoData = findViewById<RelativeLayout>(R.id.rel_no_data)
                relNoData.visibility = View.GONE
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        studentEvalListCall?.cancel()
    }

}
