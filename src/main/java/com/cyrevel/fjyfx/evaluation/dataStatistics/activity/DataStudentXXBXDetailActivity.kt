/*
 * Shows a paged list of a user's evaluation score records for the category picked in a top
 * navigation bar, within a date range passed in the intent. onCreate reads the extras, sets up the
 * views, then fetches the first page. Picking a tab, pulling to refresh and loading more all go
 * through query(), which cancels any call in flight before enqueuing a new one. mCurrentPage is
 * the shared state: a fresh query resets it to 0, and each reply sets it from the server, so the
 * next request asks for mCurrentPage + 1.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lornevik.widget.NavigationTopView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaStudentDetailAdapter
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanNew
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import kotlinx.android.synthetic.main.activity_data_study_detail.*

import retrofit2.Call
import retrofit2.Callback

class DataStudentXXBXDetailActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener, NavigationTopView.OnItemSelectListener {

    /**
     * This is the last page number the server reported; 0 means nothing is loaded yet, so the next
     * request asks for page 1.
     */
    private var mCurrentPage: Int = 0
    /**
     * The call is kept so that a newer query or onDestroy can cancel it.
     */
    private var studentEvalListCall: Call<BaseListPageResponseNew<EvaScoreDetailBeanNew>>? = null
    private lateinit var mAdapter: EvaStudentDetailAdapter
    private lateinit var timeStart: String
    private lateinit var timeEnd: String
    private var currentItemPos: Int = 0
    private lateinit var itemBean: NavigationTopView.ItemBean
    private lateinit var userBean: UserBean
    private lateinit var navigationTopItemBeans: ArrayList<NavigationTopView.ItemBean>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_study_detail)
        // getExtra must run before initView, which reads the item list and index, and initView
        // must run before initData, whose query needs itemBean.
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        userBean = intent.getSerializableExtra("user_bean") as UserBean
        navigationTopItemBeans = intent.getSerializableExtra("data_list") as ArrayList<NavigationTopView.ItemBean>
        timeStart = intent.getStringExtra("date_1")
        timeEnd = intent.getStringExtra("date_2")
        // The first tab is used when no index is passed.
        currentItemPos = intent.getIntExtra("index", 0)
    }

    private fun initView() {
        rel_no_data.visibility = View.GONE
        tv_no_data.text = "没有查询到数据"

        iv_back.setOnClickListener {
            finish()
        }
        action_bar_title.text = "评价详情"

        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = EvaStudentDetailAdapter(this)
        mAdapter.dataList = arrayListOf()
        recyclerView.adapter = mAdapter

        navigationView.setData(navigationTopItemBeans)
        navigationView.setOnItemSelectListener(this)
        navigationView.select(currentItemPos, true)
        // Assigning this here means the first query in initData has a category to send.
        itemBean = navigationTopItemBeans[currentItemPos]
    }

    private fun initData() {
        showLoading()
        query()
    }

    override fun onItemSelect(pos: Int, itemBean: NavigationTopView.ItemBean) {
        this.itemBean = itemBean
        showLoading()
        // Resetting to 0 makes this query fetch page 1, so the reply replaces the previous tab's
        // rows instead of being appended to them.
        mCurrentPage = 0
        query()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mCurrentPage = 0
        query()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // mCurrentPage is left as it is, so the request asks for the page after the last one
        // received.
        query()
    }

    private fun query() {
        // Cancelling first keeps only the newest request alive, so a slower reply from an earlier
        // tab or page is not applied over a newer one.
        studentEvalListCall?.cancel()
        // Page numbers are 1-based, with 15 records per page. For example, after page 2 arrives
        // mCurrentPage is 2, so load-more requests page 3.
        studentEvalListCall = retrofit.getStudentEvalListNew(
            userBean.id,
            itemBean.itemCode,
            "customize",
            "",
            timeStart,
            timeEnd,
            mCurrentPage + 1,
            15
        )
        studentEvalListCall!!.enqueue(callback)
    }

    /**
     * Because this is a getter, each access builds a new callback object.
     */
    private val callback: Callback<BaseListPageResponseNew<EvaScoreDetailBeanNew>>
        get() {
            return object :
                BaseCallback<BaseListPageResponseNew<EvaScoreDetailBeanNew>>() {
                override fun onSuccess(t: BaseListPageResponseNew<EvaScoreDetailBeanNew>) {
                    dismissLoading()
                    val data = t.data
                    mCurrentPage = data.current
                    // first page replaces the list, later pages are appended
                    if (mCurrentPage == 1) {
                        mAdapter.dataList.clear()
                    }
                    mAdapter.dataList.addAll(data.records)
                    mAdapter.notifyDataSetChanged()
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    // For example, with 3 pages in total, loading more is disabled once page 3
                    // arrives, and a refresh that returns page 1 enables it again.
                    if (mCurrentPage >= data.pages) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData()

                    } else {
                        smartRefreshLayout.resetNoMoreData()
                    }
                    rel_no_data.visibility = View.GONE
                }

                override fun onFailed(code: Int, message: String?) {
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    dismissLoading()
                    // A failed first-page load from a start, tab switch or refresh empties the
                    // list and shows the no-data view. A failed later page keeps the rows already
                    // shown.
                    if (mCurrentPage == 0) {
                        mAdapter.dataList.clear()
                        rel_no_data.visibility = View.VISIBLE
                        mAdapter.notifyDataSetChanged()
                    } else {
                        rel_no_data.visibility = View.GONE
                    }
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        studentEvalListCall?.cancel()
    }
}
