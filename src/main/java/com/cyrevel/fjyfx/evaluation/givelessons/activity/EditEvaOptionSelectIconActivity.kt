/*
 * Loads the icon list from the server into a four-column grid with pull-to-refresh, and returns
 * the tapped icon's URL as "img_url" with RESULT_OK. queryIcon runs once at start and again on
 * each pull. Every run replaces evaIconsCall, so onDestroy cancels only the latest request. Each
 * load stores the list in iconList and builds a new adapter, and onClick reads the tapped entry
 * from that same list.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaIconBen
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils

import retrofit2.Call

/**
 * 选择指标图标
 */
class EditEvaOptionSelectIconActivity : BaseActivity(), DataBindingAdapter.OnClickListener<EvaIconBen> {

    /**
     * Null until the first successful load; taps are only possible after showIcons has set it
     * together with the adapter.
     */
    private var iconList: MutableList<EvaIconBen>? = null
    /**
     * Assigned in queryIcon, which onCreate reaches through initData, so it is set by the time
     * onDestroy cancels it.
     */
    private lateinit var evaIconsCall: Call<BaseListResponseNew<EvaIconBen>>

    companion object {

        fun openActivity(baseActivity: BaseActivity) {
            val intent = Intent(baseActivity, EditEvaOptionSelectIconActivity::class.java)
            baseActivity.startActivityForResult(intent, 1001)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_eva_option_select_icon)

        initView()
        initData()

    }


    private fun initView() {

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)

        // The spinner is shown at once because the first load starts right away; both callbacks
        // hide it again.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(
                *DataTransUtils.getSchemeColors())
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            queryIcon()
        }

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener({
            finish()
        })

        val title = findViewById<TextView>(R.id.action_bar_title)
        title.text = "选择图标"
    }


    private fun initData() {
        queryIcon()
    }

    override fun onClick(view: View, position: Int, itemBean: EvaIconBen) {
        val intent = Intent()
        // position indexes iconList, the same list given to the current adapter.
        intent.putExtra("img_url", iconList!![position].icon)
        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * 查询icon
     */
    private fun queryIcon() {

        evaIconsCall = RetrofitRequest.getInstance().normalRetrofit.getEvaIcons(null)
        evaIconsCall.enqueue(object : BaseCallback<BaseListResponseNew<EvaIconBen>>() {
            override fun onSuccess(t: BaseListResponseNew<EvaIconBen>) {
                showIcons(t.data)
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }

            override fun onFailed(code: Int, message: String?) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }

        })

    }

    /**
     * 展示icon
     */
    private fun showIcons(iconList: ArrayList<EvaIconBen>) {
        this.iconList = iconList
        val adapter = DataBindingAdapter<EvaIconBen>(this, R.layout.item_eva_icon, iconList)
        adapter.partOnClickListeners = hashMapOf(R.id.img_icon to this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }


    override fun onDestroy() {
        super.onDestroy()
        evaIconsCall.cancel()
    }
}
