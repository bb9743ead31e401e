/*
 * Shows one paged list of repair records for a worker, fetched with fixWorkerIndex using the
 * completed flag stored in its arguments. onViewCreated reads that flag, wires
 * SmartRefreshLayout's pull-to-refresh and load-more to query(), then loads the first page. query
 * keeps only the newest Call, and responses from replaced calls are ignored. Each response reports
 * a total to OnGetDataListener. After a row is removed in onActivityResult, lastPage turns the
 * next query into a single request that reloads every row already loaded.
 */
package com.cyrevel.fjyfx.evaluation.worker.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.HttpResultCode
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew
import com.cyrevel.fjyfx.evaluation.repair.adapter.RepairForWorkerAdapter
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.RepairBean

import retrofit2.Call

class WorkItemFragment : BaseFragment() {

    /**
     * Holds 0 or 1 from the arguments; it is sent as-is with the request and also selects the
     * adapter's finished mode.
     */
    private var completed: Int = 0
    /**
     * Last page loaded. 0 means nothing is loaded or a refresh is pending, so the next query asks
     * for page 1.
     */
    private var mCurrentPage: Int = 0
    private var mAdapter: RepairForWorkerAdapter? = null
    private var fixWorkerIndexCall: Call<BaseListPageResponseNew<RepairBean>>? = null
    /**
     * Non-zero only between a row removal and the next response; it holds the page count to
     * restore.
     */
    private var lastPage: Int = 0
    /**
     * Set by the parent; it gates the initial spinner and failure toasts.
     */
    var isShowing: Boolean = true


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getExtra()
        initView()
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        if (isShowing) {
            showLoading()
        }
        query()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    query()
                }
            })
        // Resetting to 0 makes query ask for page 1, and a successful reply then replaces the
        // list.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            mCurrentPage = 0
            query()
        }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = RepairForWorkerAdapter(context)
        mAdapter!!.setIsFromWorker(true, completed == 1)
        recyclerView.adapter = mAdapter
    }

    /**
     * 获取数据
     */
    private fun query() {
        // Normal paging: after page 2, this asks for page 3 with size 10. After a removal with 3
        // pages (30 rows) loaded, 29 rows remain, so it asks for page 1 with size 30.
        var curPage = mCurrentPage + 1
        var pageSize: Int
        if (lastPage != 0 && mAdapter != null && mAdapter!!.data != null) {
            pageSize = mAdapter!!.data!!.size + 1
            curPage = 1
        } else {
            pageSize = 10
        }
        // Clears any earlier no-more-data state so load-more works again; it is set again below
        // once the last page arrives.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).resetNoMoreData()
        // Cancelling the previous call leaves at most one request outstanding.
        fixWorkerIndexCall?.cancel()
        val call = RetrofitRequest.getInstance().normalRetrofit.fixWorkerIndex(completed, curPage, pageSize)
        fixWorkerIndexCall = call
        fixWorkerIndexCall!!.enqueue(object : BaseCallback<BaseListPageResponseNew<RepairBean>>(
            "${context}", false
        ) {
            override fun onSuccess(t: BaseListPageResponseNew<RepairBean>) {
                // A reply from a call that a newer query replaced does nothing.
                if (call !== fixWorkerIndexCall) return
                view!!.findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                dismissLoading()
                val baseListBeanNew = t.data
                onGetDataListener?.onGetDataList(this@WorkItemFragment, baseListBeanNew.total)
                // Reload after a removal: mCurrentPage goes back to the old page count and the
                // list is cleared. The full reply is then set, or appended when that count is
                // above 1. Either way the list ends with only the refetched rows.
                if (lastPage != 0) {
                    //不是在刷新第一页
                    mCurrentPage = lastPage
                    lastPage = 0
                    mAdapter?.setNewData(arrayListOf())
                    lastPage = 0
                } else {
                    mCurrentPage = baseListBeanNew.current
                }
                // For example, current 3 of 3 pages turns off load-more.
                if (mCurrentPage >= baseListBeanNew.pages) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
                }
                // Page 1 replaces the rows; later pages append to them.
                if (mCurrentPage == 1)
                    mAdapter!!.setNewData(baseListBeanNew.records)
                else
                    mAdapter!!.addData(baseListBeanNew.records)
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFailed(code: Int, message: String?) {
                if (call !== fixWorkerIndexCall) return
                // Cleared so the next query is an ordinary page request.
                lastPage = 0
                // Reports 0 so the parent's tab shows a zero count.
                onGetDataListener?.onGetDataList(this@WorkItemFragment, 0)
                if (isShowing)
                    ToastUtils.show(message)
                dismissLoading()
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // The empty view appears only when nothing has been loaded and either the server
                // reports no result or the list is empty. Otherwise the existing rows stay and the
                // empty view is hidden.
                if (mCurrentPage == 0 && (code == HttpResultCode.HTTP_RESULT_NO_RESULT.toInt() || mAdapter!!.data == null || mAdapter!!.data.isEmpty())) {
                    mAdapter!!.setNewData(null)
                    mAdapter!!.notifyDataSetChanged()
                    view!!.findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
                }
            }

        }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the outstanding request when the fragment is destroyed.
        fixWorkerIndexCall?.cancel()
    }

    private fun getExtra() {
        arguments?.let {
            // Falls back to 0 when the argument is missing.
            completed = it.getInt("extra_tag", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fix_item, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an OK result for request 1004 that carries an "index" extra; -1 stands for
        // a missing extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1004) {
            //刷新
            val index = data!!.getIntExtra("index", -1)
            if (index != -1) {
                // The row is removed locally at once. Then lastPage records how many pages were
                // loaded, so the query refetches them all in one request.
                mAdapter!!.data.removeAt(index)
                mAdapter!!.notifyItemRemoved(index)
                lastPage = mCurrentPage
                query()
            }
        }
    }

    /**
     * Reloads from page 1, and the rows are replaced when the reply arrives.
     */
    fun fresh() {
        mCurrentPage = 0
        query()
    }

    var onGetDataListener: OnGetDataListener? = null

    companion object {

        /**
         * Stores the flag under "extra_tag", which getExtra reads back in onViewCreated.
         */
        fun newInstance(completed: Int): WorkItemFragment {
            val fragment = WorkItemFragment()
            val bundle = Bundle()
            bundle.putInt("extra_tag", completed)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Receives the sending page and the server's total on success, or 0 on failure.
         */
        interface OnGetDataListener {
            fun onGetDataList(fragment: WorkItemFragment, dataSize: Int)
        }
    }
}
