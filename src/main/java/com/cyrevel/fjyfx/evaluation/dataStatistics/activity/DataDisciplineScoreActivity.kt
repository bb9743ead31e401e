/*
 * Shows one user's discipline scores for a class over a date range: it fetches line-graph data,
 * fills a top navigation strip and a histogram from the same result list, and shows a ring chart
 * of praise and reminder points for the selected item. Extras read in getExtra feed both the
 * request and the detail screen launch, so getExtra must run before initView and query. The
 * histogram, or the radar chart for other menus, and the navigation strip stay in step through
 * item indexes. The pending Retrofit call is kept so it can be cancelled when the activity is
 * destroyed.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lornevik.utils.ToastUtils
import com.lornevik.widget.NavigationTopView
import com.lornevik.widget.chart.HistogramView
import com.lornevik.widget.chart.RadarChartView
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
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import kotlin.math.abs
import retrofit2.Call
import retrofit2.Callback

class DataDisciplineScoreActivity : BaseActivity(), View.OnClickListener {

    private lateinit var userMenu: UserMenu
    private lateinit var userBean: UserBean
    private lateinit var classBean: ClassBean
    private lateinit var startTime: String
    private lateinit var endTime: String

    /**
     * Replaced by each query, so only the latest request is cancelled in onDestroy.
     */
    private var lineGraphsCall: Call<BaseResponseNew<DataLineGraphBean>>? = null
    private var lineDataList: ArrayList<LineGraphDisciplineDetailBean>? = null
    /**
     * Updated on every navigation selection and passed as "index" so the detail screen opens on
     * the same item.
     */
    private var currentItemPos: Int = 0
    /**
     * Null until the first successful response; the detail launch in onClick checks this for null
     * or empty before starting.
     */
    private var navigationTopItemBeans: ArrayList<NavigationTopView.ItemBean>? = null

    /**
     * Order matters: initView reads userMenu for the title and chart choice, so getExtra must fill
     * the lateinit fields first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_discipline_detail)
        getExtra()
        initView()
        initData()

    }

    /**
     * Keys must match those written by openActivity; a missing serializable extra makes the cast
     * throw and stops the screen during onCreate.
     */
    private fun getExtra() {
        userMenu = intent.getSerializableExtra("user_menu") as UserMenu
        userBean = intent.getSerializableExtra("user_bean") as UserBean
        classBean = intent.getSerializableExtra("class_bean") as ClassBean
        endTime = intent.getStringExtra("date_2");
        startTime = intent.getStringExtra("date_1");
    }


    private fun initView() {
        findViewById<TextView>(R.id.action_bar_title).text = ""
        findViewById<TextView>(R.id.tv_menu).text = "评价详情"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_menu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_menu).setOnClickListener(this)
        // Selecting a navigation item redraws the ring for that item; the !! means the item's
        // goodScore and badScore must not be null.
        findViewById<NavigationTopView>(R.id.navigation_view).setOnItemSelectListener(object : NavigationTopView.OnItemSelectListener {
            override fun onItemSelect(pos: Int, itemBean: NavigationTopView.ItemBean) {
                if (itemBean is LineGraphDisciplineDetailBean) {
                    showRingData(itemBean.goodScore!!, itemBean.badScore!!)
                }
                currentItemPos = pos;
            }


        })
        // The spread operator passes the returned colour array as the varargs the method expects.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(*DataTransUtils.getSchemeColors())
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                query()
            }

        })

        // The refresh listener only fires on a user pull, so the spinner is started by hand for
        // the first query made in initData.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        findViewById<TextView>(R.id.action_bar_title).text = userMenu.menuName
        // Behaviour and subject menus use the histogram, all others the radar chart
        if (userMenu.menuCode == "studyBehaviour" || userMenu.menuCode == "subject_chart") {
            findViewById<RadarChartView>(R.id.radarChartView).visibility = View.GONE
            // Pull-to-refresh is disabled while the histogram reports true, so dragging the bars
            // does not also start a refresh.
            findViewById<HistogramView>(R.id.histogramView).setOnScrollListener(object : HistogramView.OnScrollListener {
                override fun onScroll(value: Boolean) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = !value
                }
            })
            // Bars and navigation items are both filled from lineDataList in the same order, so a
            // bar position can be used directly as a navigation index.
            findViewById<HistogramView>(R.id.histogramView).setOnItemClickListener(object : HistogramView.OnItemClickListener {
                override fun onLineChartItemClick(position: Int, data: HistogramView.Data?) {
                    findViewById<NavigationTopView>(R.id.navigation_view).select(position, true)
                }
            })
        } else {
            findViewById<HistogramView>(R.id.histogramView).visibility = View.GONE
            findViewById<RadarChartView>(R.id.radarChartView).setOnItemSelectListener(object : RadarChartView.OnItemSelectListener {
                override fun onItemSelect(position: Int) {
                    // Position -1 is skipped so the navigation selection is left unchanged.
                    if (position != -1) {
                        findViewById<NavigationTopView>(R.id.navigation_view).select(position, true)
                    }
                }

            })
            findViewById<RadarChartView>(R.id.radarChartView).showDetail = false
        }

    }


    private fun initData() {
        query()
    }

    /**
     * Each call, from the first load or a pull-to-refresh, builds a new request with the same
     * class, user and date range and overwrites lineGraphsCall.
     */
    private fun query() {
        lineGraphsCall = RetrofitRequest.getInstance().normalRetrofit
                .getLineGraphs(classBean.classCode, userBean.id, startTime, endTime)

        lineGraphsCall!!.enqueue(getLineGraphCallback())
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.tv_menu -> showDateSelectDialog()
            R.id.ll_detail -> {
                // Opening the detail screen with nothing loaded only shows a toast, covering both
                // a failed or pending request and an empty result.
                if (navigationTopItemBeans == null || navigationTopItemBeans!!.size == 0)
                    ToastUtils.show("没有获取到" + userMenu.menuName + "数据")
                else {
                    this.startActivity(Intent(this, DataStudentXXBXDetailActivity::class.java)
                            .putExtra("user_menu", userMenu)
                            .putExtra("user_bean", userBean)
                            .putExtra("date_1", startTime)
                            .putExtra("date_2", endTime)
                            .putExtra("data_list", navigationTopItemBeans!!)
                            .putExtra("index", currentItemPos))
                }
            }
        }
    }


    /**
     * Both branches stop the refresh spinner, so a pull always ends whether the request succeeds
     * or fails.
     */
    private fun getLineGraphCallback(): Callback<BaseResponseNew<DataLineGraphBean>> {
        return object : BaseCallback<BaseResponseNew<DataLineGraphBean>>() {
            override fun onSuccess(baseResponseNew: BaseResponseNew<DataLineGraphBean>) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                val lineGraph = baseResponseNew.data

                lineDataList = lineGraph.resultList

                // A fresh ItemBean list is built on each success so the strip and the detail
                // extras match the newest response.
                navigationTopItemBeans = arrayListOf<NavigationTopView.ItemBean>()
                navigationTopItemBeans!!.addAll(lineDataList!!)
                findViewById<NavigationTopView>(R.id.navigation_view).setData(navigationTopItemBeans)
                // Selecting index 0 goes through the navigation listener, so the ring chart shows
                // the first item without a tap.
                if (navigationTopItemBeans!!.isNotEmpty()) findViewById<NavigationTopView>(R.id.navigation_view).select(0, true)

                lineDataList?.let {
                    // The old bars are cleared before adding, or a refresh would add the new items
                    // after the previous ones.
                    findViewById<HistogramView>(R.id.histogramView).dataList?.clear()
                    for (data in it) {
                        findViewById<HistogramView>(R.id.histogramView).addData(data)
                    }
                }
                findViewById<HistogramView>(R.id.histogramView).fresh()

                findViewById<TextView>(R.id.tv_good_score).text = "表扬 ${lineGraph.totalGood}"
                findViewById<TextView>(R.id.tv_bad_score).text = "提醒 ${lineGraph.totalBad}"
                findViewById<TextView>(R.id.tv_total_score).text = "总分 ${lineGraph.total}"

            }

            /**
             * On failure the strip and histogram are emptied, so stale data from an earlier load
             * is not left on screen.
             */
            override fun onFailed(code: Int, message: String?) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                findViewById<NavigationTopView>(R.id.navigation_view).setData(null)
                findViewById<HistogramView>(R.id.histogramView).setDataList(null)
                findViewById<HistogramView>(R.id.histogramView).fresh()

            }
        }
    }


    /**
     * bad may arrive signed, so abs is used for display and sums. For example, good 5 and bad -3
     * shows "+5" and "-3", and the ring total is 5 - 3 = 2.
     */
    private fun showRingData(good: Int, bad: Int) {
        findViewById<TextView>(R.id.praise).text = "表扬 +${good}"
        findViewById<TextView>(R.id.praise_2).text = "提醒 -${abs(bad)}"
        val color_green = Color.parseColor("#36cb8c")
        val color_pink = Color.parseColor("#ff7250")
        var colorList = intArrayOf(color_green, color_pink)
        // When both values are zero, both ring segments get the same colour in place of the green
        // and pink pair.
        if (good == 0 && abs(bad) == 0) {
            colorList = intArrayOf(Color.parseColor("#dadada"), Color.parseColor("#dadada"))
        }
        findViewById<RingChartView>(R.id.ring_chart).setColorList(colorList)
        findViewById<RingChartView>(R.id.ring_chart).setData(EvaDataChartTool.trans(good, abs(bad)))
        findViewById<RingChartView>(R.id.ring_chart).setTotalNumText(good - abs(bad), true)
    }


    /**
     * Cancelling the pending call stops a late response from updating the views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        lineGraphsCall?.cancel()
    }

    companion object {
        /**
         * Writes the five extras under the keys that getExtra reads; the two dates are passed as
         * strings to the server unchanged.
         */
        fun openActivity(baseActivity: BaseActivity, userMenu: UserMenu, classBean: ClassBean, userBean: UserBean, startTime: String, endTime: String) {
            val intent = Intent(baseActivity, DataDisciplineScoreActivity::class.java)
            intent.putExtra("user_menu", userMenu)
            intent.putExtra("class_bean", classBean)
            intent.putExtra("user_bean", userBean)
            intent.putExtra("date_1", startTime)
            intent.putExtra("date_2", endTime)
            baseActivity.startActivity(intent)
        }
    }

}
