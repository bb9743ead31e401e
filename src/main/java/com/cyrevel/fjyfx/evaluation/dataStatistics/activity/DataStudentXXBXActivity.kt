/*
 * Shows one student's evaluation scores for a chosen date range: it requests graph data for the
 * student's class and user id, fills a top navigation bar and a histogram with the returned items,
 * and fills a ring chart with the selected item's good and bad scores. onCreate reads the menu
 * extra, wires the views, loads the user and class, then calls query(). query() runs again on
 * pull-to-refresh and whenever the date tool reports a new range. Selecting an item in the
 * histogram selects the same index in the navigation bar, whose listener redraws the ring and
 * records the position that the menu button passes to the detail screen.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lornevik.utils.DateUtils
import com.lornevik.utils.ToastUtils
import com.lornevik.widget.NavigationTopView
import com.lornevik.widget.chart.HistogramView
import com.lornevik.widget.chart.ringChart.RingChartView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.base.EvaDataChartTool
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataLineGraphBean
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.LineGraphDisciplineDetailBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.normal.tool.SelectTimeDurationTool
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import retrofit2.Call
import java.util.Date

class DataStudentXXBXActivity : BaseActivity(), View.OnClickListener {
    /**
     * Index of the last item chosen in the navigation bar, sent as "index" to the detail screen;
     * it starts at 0 and is not reset when new data arrives.
     */
    private var currentItemPos: Int = 0
    /**
     * The request in flight, kept so query() can cancel the previous one before sending another,
     * and so onDestroy can cancel it.
     */
    private var lineGraphsCall: Call<BaseResponseNew<DataLineGraphBean>>? = null
    private var lineDataList: ArrayList<LineGraphDisciplineDetailBean>? = null
    /**
     * The same items as lineDataList, typed as navigation items; null until the first successful
     * response, which onClick checks before opening the detail screen.
     */
    private var navigationTopItemBeans: ArrayList<NavigationTopView.ItemBean>? = null
    private lateinit var userBean: UserBean
    private var classBean: ClassBean? = null
    private lateinit var selectTimeDurationTool: SelectTimeDurationTool
    /**
     * startTime and endTIme keep the range of the last query so the detail screen receives the
     * same range; both stay empty until a query runs with a class.
     */
    private var startTime: String = ""
    private var endTIme: String = ""

    private lateinit var userMenu: UserMenu


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_student_xxbx)
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        // The caller must put a UserMenu under "user_menu"; if it is missing, the non-null cast
        // throws.
        userMenu = intent.getSerializableExtra("user_menu") as UserMenu
    }

    private fun initView() {
        findViewById<TextView>(R.id.action_bar_title).text = ""
        findViewById<TextView>(R.id.tv_menu).text = "评价详情"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_menu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_menu).setOnClickListener(this)
        findViewById<NavigationTopView>(R.id.navigationView).setOnItemSelectListener(object : NavigationTopView.OnItemSelectListener {
            override fun onItemSelect(i: Int, bean: NavigationTopView.ItemBean) {
                // Only items of this bean type redraw the ring, and a null goodScore or badScore
                // throws here.
                if (bean is LineGraphDisciplineDetailBean) {
                    showRingData(bean.goodScore!!, bean.badScore!!)
                }
                currentItemPos = i
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(*DataTransUtils.getSchemeColors())
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { query() }
        // The title reads userMenu, so getExtra() must run before initView().
        findViewById<TextView>(R.id.action_bar_title).text = userMenu.menuName
        // While the histogram is being scrolled, pull-to-refresh is turned off so the drag does
        // not start a reload.
        findViewById<HistogramView>(R.id.histogramView).setOnScrollListener { isScroll -> findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = !isScroll }
        // Relies on the histogram and the navigation bar holding the items in the same order,
        // which onSuccess ensures by filling both from lineDataList.
        findViewById<HistogramView>(R.id.histogramView).setOnItemClickListener { position, histogramView ->
            findViewById<NavigationTopView>(R.id.navigationView).select(position, true)
        }
        // The callback's date arguments are ignored; query() reads mDateStart and mDateEnd from
        // the tool itself.
        selectTimeDurationTool = object : SelectTimeDurationTool() {
            override fun onGetDateDuration(dateStart: Date, dateEnd: Date) {
                query()
            }
        }
        selectTimeDurationTool.initData(findViewById(R.id.lin_time_select_duration))
    }


    private fun initData() {
        userBean = getUserModuleNew().userBean
        classBean = getUserModuleNew().studentClassBean

        query()
    }

    private fun query() {
        // Without a class no request is sent and the refresh spinner is stopped.
        if (classBean == null) {
            ToastUtils.show("未查询到所在班级信息")
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            return
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        // Widens the chosen days to whole days: from the first second of the start date to the
        // last second of the end date, both inclusive.
        startTime = DateUtils.getDateStr(selectTimeDurationTool.mDateStart, "yyyy-MM-dd") + " 00:00:00"
        endTIme = DateUtils.getDateStr(selectTimeDurationTool.mDateEnd, "yyyy-MM-dd") + " 23:59:59"
        lineGraphsCall?.cancel()
        // classBean is non-null here because of the check above.
        lineGraphsCall = RetrofitRequest.getInstance().normalRetrofit.getLineGraphs(classBean!!.classCode,
                userBean.id, startTime, endTIme);

        lineGraphsCall!!.enqueue(getLineGraphCallback())
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.iv_back -> finish()
            R.id.tv_menu -> {
                // Blocks opening the detail screen before any data has loaded, or when the last
                // response had no items.
                if (navigationTopItemBeans == null || navigationTopItemBeans!!.size == 0) {
                    ToastUtils.show("没有获取到" + userMenu.menuName + "数据")
                    return
                }
                val intent = Intent(this, DataStudentXXBXDetailActivity::class.java)
                intent.putExtra("user_bean", userBean)
                intent.putExtra("date_1", startTime)
                intent.putExtra("date_2", endTIme)
                intent.putExtra("data_list", navigationTopItemBeans)
                intent.putExtra("index", currentItemPos)
                startActivity(intent)
            }
        }
    }

    private fun getLineGraphCallback(): BaseCallback<BaseResponseNew<DataLineGraphBean>> {
        return object : BaseCallback<BaseResponseNew<DataLineGraphBean>>() {
            override fun onSuccess(t: BaseResponseNew<DataLineGraphBean>) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                val dataLineGraphBean = t.data
                // Asserts that resultList is non-null; a null list throws at the next line.
                lineDataList = dataLineGraphBean.resultList
                navigationTopItemBeans = ArrayList()
                navigationTopItemBeans!!.addAll(lineDataList!!)
                findViewById<NavigationTopView>(R.id.navigationView).setData(navigationTopItemBeans)
                // If the navigation view's current selection is not a valid index into the new
                // list, the ring shows empty.
                var selectBean = lineDataList!!.getOrNull(findViewById<NavigationTopView>(R.id.navigationView).selectPos)
                if (selectBean != null) {
                    showRingData(selectBean.goodScore!!, selectBean.badScore!!)
                } else {
                    showRingData(0, 0)
                }

                //图形
                if (lineDataList != null) {
                    findViewById<HistogramView>(R.id.histogramView).apply {
                        // Clears the old bars before adding the new ones, so repeated queries
                        // replace the data instead of appending to it.
                        if (this.dataList != null) {
                            this.dataList.clear()
                        }
                    }
                    for (data in lineDataList!!) {
                        findViewById<HistogramView>(R.id.histogramView).addData(data)
                    }
                }
                findViewById<HistogramView>(R.id.histogramView).fresh()
                findViewById<TextView>(R.id.tv_good_score).text = "表扬 " + dataLineGraphBean.totalGood
                findViewById<TextView>(R.id.tv_bad_score).text = "提醒 " + dataLineGraphBean.totalBad
                findViewById<TextView>(R.id.tv_total_score).text = "总分 " + dataLineGraphBean.total
            }

            /**
             * Clears the navigation bar and the histogram but leaves the ring, the totals and
             * navigationTopItemBeans unchanged, so the menu button still opens the detail screen
             * with the previous list.
             */
            override fun onFailed(code: Int, errorData: String?) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                findViewById<NavigationTopView>(R.id.navigationView).setData(null)
                findViewById<HistogramView>(R.id.histogramView).dataList = null
                findViewById<HistogramView>(R.id.histogramView).fresh()
            }
        }
    }

    /**
     * Only the size of badScore matters, because its sign is dropped everywhere here. For example,
     * good 5 and bad -3 show "+5" and "-3", and the centre total is 5 - 3 = 2.
     */
    private fun showRingData(goodScore: Int, badScore: Int) {
        findViewById<TextView>(R.id.praise).text = "表扬 +" + goodScore
        findViewById<TextView>(R.id.praise_2).text = "提醒 -" + Math.abs(badScore)
        var colorRes = intArrayOf(Color.parseColor("#36cb8c"), Color.parseColor("#ff7250"))
        // When both scores are zero, both ring segments get the same neutral colour instead of the
        // good/bad pair.
        if (goodScore == 0 && Math.abs(badScore) == 0) {
            colorRes = intArrayOf(Color.parseColor("#dadada"), Color.parseColor("#dadada"))
        }
        findViewById<RingChartView>(R.id.ring_chart).apply {
            setColorList(colorRes)
            setData(EvaDataChartTool.trans(goodScore, Math.abs(badScore)))
            setTotalNumText(goodScore - Math.abs(badScore), true)
        }
    }

    /**
     * Cancels any request still running so its callback does not touch this screen's views after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (lineGraphsCall != null) {
            lineGraphsCall!!.cancel()
        }
    }


}
