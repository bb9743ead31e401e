/*
 * Shows a paged list of evaluation records for one class and one evaluation item over a date
 * range, fetched from the server ten at a time. openActivity puts the item, the class and two date
 * strings into the intent. onCreate reads them back in getExtra, wires the views and adapter in
 * initView, then runs query. Pull-to-refresh resets mCurrentPage to 0 and load-more keeps it, so
 * query always asks for mCurrentPage + 1. onSuccess replaces the list on page 1, appends on later
 * pages, and stores the returned page number.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataSunClassBean
import com.cyrevel.fjyfx.evaluation.evaRecord.adapter.EvaRecordAdapter
import com.cyrevel.fjyfx.evaluation.evaRecord.bean.EvaRecordBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener
import kotlinx.android.synthetic.main.activity_sun_class_detail.*

import retrofit2.Call

class DataSunClassDetailActivity : BaseActivity(),
    OnRefreshListener,
    OnLoadMoreListener,
    View.OnClickListener,
    OnItemClickListener {

    /**
     * Last page number the server confirmed; 0 means nothing has loaded yet. For example, once
     * page 2 succeeds this holds 2, and load-more then asks for page 3.
     */
    private var mCurrentPage = 0
    private lateinit var evaBean: DataSunClassBean.InfosBean
    private lateinit var classBean: ClassBean
    private lateinit var startTime: String
    private lateinit var endTime: String
    private lateinit var evaRecordAdapter: EvaRecordAdapter

    companion object {
        /**
         * These extra keys must match the ones getExtra reads. The item is read back as Parcelable
         * and the class as Serializable.
         */
        fun openActivity(
            baseActivity: BaseActivity,
            classBean: ClassBean,
            itemBean: DataSunClassBean.InfosBean,
            startTime: String?,
            endTime: String?
        ) {
            val intent = Intent(baseActivity, DataSunClassDetailActivity::class.java)
            intent.putExtra("data", itemBean)
            intent.putExtra("date_1", startTime)
            intent.putExtra("date_2", endTime)
            intent.putExtra("class_bean", classBean)
            baseActivity.startActivity(intent)
        }
    }

    override fun onRecyclerItemClick(adapter: RecyclerView.Adapter<*>?, obj: Any?, pos: Int) {
        // Looks the record up by position in the adapter's own list instead of using obj, and only
        // records with an image URL react.
        val bean = evaRecordAdapter.getmDataList()[pos]
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            showImage(bean.imgUrl, true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Load-more leaves mCurrentPage unchanged, so query fetches the page after the last one
     * received.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        query()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Setting this to 0 makes query request page 1, and the success branch then replaces the
        // list instead of appending.
        mCurrentPage = 0
        query()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sun_class_detail)

        // getExtra has to run first, because initView reads evaBean.title and query reads all four
        // extras.
        getExtra()
        initView()
        initData()
    }

    private fun initData() {
        query()
    }

    private fun query() {
        // The fifth argument is the page to fetch, one past the last page loaded. The sixth is the
        // page size.
        greenSunInfoCall = retrofit.getGreenSunInfos(
            evaBean.evalId,
            classBean.classCode,
            startTime,
            endTime,
            mCurrentPage + 1,
            10
        )
        // Both callbacks call finishLoadMore and finishRefresh, so whichever indicator started the
        // request stops.
        greenSunInfoCall.enqueue(object : BaseCallback<BaseListPageResponseNew<EvaRecordBean>>(toString()) {
            override fun onSuccess(t: BaseListPageResponseNew<EvaRecordBean>) {
                val pageData = t.data
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.finishRefresh()
                if (pageData.current == 1) {
                    //首页
                    evaRecordAdapter.setmDataList(pageData.records)
                } else {
                    // Later pages are appended in place, so rows from earlier pages stay in the
                    // list.
                    evaRecordAdapter.getmDataList().addAll(pageData.records)
                }
                // When the returned page reaches the total page count, load-more is marked as
                // having no more data.
                if (pageData.current >= pageData.pages) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                evaRecordAdapter.notifyDataSetChanged()
                // The page number comes from the response rather than a local increment, so the
                // next request follows what the server returned.
                mCurrentPage = pageData.current
                rel_no_data.visibility = View.GONE
            }

            override fun onFailed(code: Int, message: String?) {
                // Only a failure before any page has loaded shows the empty view and clears the
                // list. A failed load-more keeps the rows already shown.
                if (mCurrentPage == 0) {
                    rel_no_data.visibility = View.VISIBLE
                    val list = evaRecordAdapter.getmDataList()
                    if (list != null) {
                        list.clear()
                        evaRecordAdapter.notifyDataSetChanged()
                    }
                }
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.finishRefresh()
            }

        })
    }

    /**
     * Each query overwrites this, so onDestroy cancels only the most recent request.
     */
    private lateinit var greenSunInfoCall: Call<BaseListPageResponseNew<EvaRecordBean>>

    override fun onDestroy() {
        super.onDestroy()
        greenSunInfoCall.cancel()
    }

    private fun initView() {
        iv_back.setOnClickListener(this)
        action_bar_title.text = evaBean.title
        smartRefreshLayout.setOnRefreshListener(this)
        smartRefreshLayout.setOnLoadMoreListener(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The empty view starts hidden. Only onFailed on the first page shows it, and any success
        // hides it again.
        rel_no_data.visibility=View.GONE
        tv_no_data.text = "没有查询到评价记录"

        evaRecordAdapter = EvaRecordAdapter(this)
        evaRecordAdapter.setOnItemClickListener(this)
        // In this screen records cannot be revoked, and each row shows its creator's name.
        evaRecordAdapter.setCanRevoke(false)
        evaRecordAdapter.setShowCreatorName(true)

        recyclerView.adapter = evaRecordAdapter
    }

    private fun getExtra() {
        evaBean = intent.getParcelableExtra<DataSunClassBean.InfosBean>("data")
        classBean = intent.getSerializableExtra("class_bean") as ClassBean
        startTime = intent.getStringExtra("date_1")
        endTime = intent.getStringExtra("date_2")
    }
}
