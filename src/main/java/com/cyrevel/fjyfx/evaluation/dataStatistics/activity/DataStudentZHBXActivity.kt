/*
 * Shows one student's praise and reminder scores per item for a chosen date range, as a radar
 * chart, a bottom navigation bar and a ring chart. onCreate reads the menu extra, builds the views
 * and the date-range tool, loads the stored user and then calls query. Each refresh, range change
 * or the first load sends one radar request, and its callback fills the radar, navigation bar,
 * ring and totals. The last loaded navigation items and the selected position are kept in fields
 * so the menu button can open the detail screen with them.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.lornevik.utils.DateUtils
import com.lornevik.utils.ToastUtils
import com.lornevik.widget.baseView.FloatEntity
import com.lornevik.widget.chart.RadarChartView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.base.EvaDataChartTool
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataRatioBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.normal.tool.SelectTimeDurationTool
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils
import com.cyrevel.fjyfx.evaluation.widget.SunBabyNavigationBar

import java.util.Date

import kotlinx.android.synthetic.main.activity_data_student_zhbx.*

import retrofit2.Call

class DataStudentZHBXActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled by query from the selected range and passed on to the detail screen, so the menu
     * button must not run before the first query.
     */
    private lateinit var startTime: String
    private lateinit var endTime: String

    //菜单
    private lateinit var userMenu: UserMenu
    private lateinit var userBean: UserBean

    private lateinit var selectTimeDurationTool: SelectTimeDurationTool

    /**
     * Holds only the latest request; query cancels it before replacing it so a slower earlier
     * response cannot overwrite newer data.
     */
    private var radarGraphsCall: Call<BaseListResponseNew<DataRatioBean>>? = null

    /**
     * Set by getNavigationData, and set to null on a failed load; onClick treats null or empty as
     * no data and shows a toast instead.
     */
    private var navigationTopItemBeans: ArrayList<SunBabyNavigationBar.DataBean>? = null

    // 雷达图数据
    private var radarDataList: ArrayList<DataRatioBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_student_zhbx)

        // Order matters: initView reads userMenu.menuName, and query needs both the date tool
        // built in initView and the userBean set in initData.
        getExtra()

        initView()

        initData()
    }

    private fun getExtra() {
        userMenu = intent.getSerializableExtra("user_menu") as UserMenu
    }

    private fun initView() {
        action_bar_title.text = ""
        tv_menu.text = "评价详情"


        iv_back.setOnClickListener(this)

        tv_menu.visibility = View.VISIBLE
        tv_menu.setOnClickListener(this)

        navigationView.setOnCheckListener(object : SunBabyNavigationBar.OnCheckListener {
            override fun onItemChecked(pos: Int) {
                // Keeps the ring chart and currentItemPos in step with the tapped bottom item, so
                // the detail screen opens on that item.
                val dataBean = navigationView.dataList[pos] as SunBabyNavigationBar.DataBean
                showRingData(dataBean.title, dataBean.goodScore, dataBean.badScore)
                currentItemPos = pos
            }

        })

        swipeRefreshLayout.setColorSchemeColors(*DataTransUtils.getSchemeColors())
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                query()
            }

        })
        // Shows the spinner for the first load started from initData; each callback turns it off
        // on success or failure.
        swipeRefreshLayout.isRefreshing = true
        action_bar_title.text = userMenu.menuName

        radarChartView.setOnItemSelectListener(object : RadarChartView.OnItemSelectListener {
            override fun onItemSelect(index: Int) {
                // An index of -1 is ignored; any other radar axis selection is forwarded to the
                // bottom bar.
                if (index != -1) {
                    navigationView.select(index, true)
                }
            }

        })
        radarChartView!!.showDetail = false

        // A new range from the tool reloads the data; query reads the tool's mDateStart and
        // mDateEnd rather than these parameters.
        selectTimeDurationTool = object : SelectTimeDurationTool() {
            override fun onGetDateDuration(dateStart: Date, dateEnd: Date) {
                query()
            }

        }
        selectTimeDurationTool.initData(lin_time_select_duration)
    }

    private fun initData() {
        val userModuleNew = ShareUtils.getUserModuleNew()
        userBean = userModuleNew.userBean

        query()
    }

    private fun query() {
        // Widens the range to whole days, from 00:00:00 on the first day to 23:59:59 on the last.
        startTime = DateUtils.getDateStr(selectTimeDurationTool.mDateStart, "yyyy-MM-dd") + " 00:00:00"
        endTime = DateUtils.getDateStr(selectTimeDurationTool.mDateEnd, "yyyy-MM-dd") + " 23:59:59"
        radarGraphsCall?.cancel()
        radarGraphsCall = RetrofitRequest.getInstance().normalRetrofit.getRadarGraphs(userBean.id, startTime, endTime)
        radarGraphsCall!!.enqueue(getRadarCallback())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_menu -> {
                // Guards against opening the detail screen before a load succeeds or after one
                // fails.
                if (navigationTopItemBeans == null || navigationTopItemBeans!!.size == 0) {
                    ToastUtils.show("没有获取到" + userMenu.menuName + "数据")
                    return
                }
                val intent = Intent(this, DataStudentZHBXDetailActivity::class.java)
                intent.putExtra("user_bean", userBean)
                intent.putExtra("date_1", startTime)
                intent.putExtra("date_2", endTime)
                intent.putExtra("data_list", navigationTopItemBeans)
                intent.putExtra("index", currentItemPos)
                startActivity(intent)
            }
        }
    }

    /**
     * 雷达数据回调
     */
    private fun getRadarCallback(): BaseCallback<BaseListResponseNew<DataRatioBean>> {
        return object : BaseCallback<BaseListResponseNew<DataRatioBean>>() {
            override fun onSuccess(response: BaseListResponseNew<DataRatioBean>) {
                swipeRefreshLayout.setRefreshing(false)
                // When data is null, the spinner stops but the chart and the bar keep what they
                // showed before.
                radarDataList = response.data
                radarDataList?.let {
                    onGetRadarData(it)
                }
            }

            override fun onFailed(code: Int, message: String?) {
                swipeRefreshLayout.setRefreshing(false)
                // On failure the radar is cleared and the bar is emptied; getNavigationData(null)
                // also resets navigationTopItemBeans to null.
                radarChartView!!.setData(null)
                radarChartView!!.fresh()
                navigationView.setData(getNavigationData(null))
            }
        }
    }

    private var currentItemPos = 0 //当前点击item

    /**
     * 加载雷达图
     * @param radarDataList 数据
     */
    private fun onGetRadarData(radarDataList: ArrayList<DataRatioBean>) {
        // Both bounds start at 0, so maxValue is never below 0 and minValue is never above 0.
        var maxValue = 0
        var minValue = 0

        radarDataList.let { data ->
            for (value in data) {
                maxValue = Math.max(value.goodScore, maxValue)
                minValue = Math.min(value.badScore, minValue)
            }
        }

        //可能会出现 最小值 < 0  ex：最小值 为 -1
        if (minValue > 0) minValue = 0

        // 点赞
        val praise = RadarChartView.ItemBean()
        praise.setColor(Color.parseColor("#36cb8c"))
        val praiseValue = ArrayList<FloatEntity>()

        // 提醒
        val advice = RadarChartView.ItemBean()
        advice.setColor(Color.parseColor("#ff7250"))
        val adviceValue = ArrayList<FloatEntity>()

        val axisTitles = ArrayList<String>()
        // 数据平移 |minValue|, 使所有值 >= 0
        for (value in radarDataList) {
            val praiseEntity = FloatEntity()
            praiseEntity.value = (value.goodScore + Math.abs(minValue)).toFloat()
            praiseEntity.name = value.honorName
            praiseValue.add(praiseEntity)

            val adviceEntity = FloatEntity()
            adviceEntity.value = (value.badScore + Math.abs(minValue)).toFloat()
            adviceEntity.name = value.honorName
            adviceValue.add(adviceEntity)

            axisTitles.add(value.title)
        }
        praise.dataList = praiseValue
        advice.dataList = adviceValue

        radarChartView.setData(praise)
        radarChartView.addData(advice)
        radarChartView.initAxisTitle(axisTitles)

        val configBean = RadarChartView.ConfigBean()
        configBean.showType = false
        // The axis range is the span of the data; in the example, maxValue 5 and minValue -3 give
        // 8, which matches the largest shifted value.
        configBean.maxValue = maxValue - minValue
        configBean.namesOfAxisValue = EvaDataChartTool.getNamesOfAxisValue(maxValue - minValue, minValue)
        radarChartView.setConfigBean(configBean)
        radarChartView.fresh()

        // 设置底部数据
        navigationView.setData(getNavigationData(radarDataList))

        // The ring chart shows the row at the bar's current selection, using the unshifted scores.
        val selectBean = radarDataList[navigationView.selectPos]
        showRingData(selectBean.title, selectBean.goodScore, selectBean.badScore)

        // 设置总分数据
        var score = 0 // 总表扬
        var adviceScore = 0 // 总提醒
        // Adds up the raw scores over all rows for the summary texts.
        radarDataList.let { data ->
            for (value in data) {
                score += value.goodScore
                adviceScore += value.badScore
            }
        }
        tv_good_score.text = "表扬 " + score
        tv_bad_score.text = "提醒 " + adviceScore
        // Reminders always count against the total: praise 10 and reminders -4 give 6.
        tv_total_score.text = "总分 " + (score - Math.abs(adviceScore))
    }

    /**
     * Rebuilds the bar's items from the response rows in the same order, so bar positions match
     * radar and list indices; it also stores the result in navigationTopItemBeans for onClick.
     */
    private fun getNavigationData(list: ArrayList<DataRatioBean>?): ArrayList<SunBabyNavigationBar.DataBean>? {
        if (list != null) {
            navigationTopItemBeans = ArrayList<SunBabyNavigationBar.DataBean>()
            for (i in list.indices) {
                val value = list[i]
                val dataBean = SunBabyNavigationBar.DataBean(value.title,
                        DataTransUtils.getHonorCode(value.itemCode), value.totalScore, value.itemCode)
                dataBean.setGoodScore(value.goodScore)
                dataBean.setBadScore(value.badScore)
                navigationTopItemBeans!!.add(dataBean)
            }
        } else {
            navigationTopItemBeans = null
        }
        return navigationTopItemBeans
    }

    /**
     * 环形图数据
     */
    private fun showRingData(title: String, praise: Int, advice: Int) {
        this.praise.text = "表扬 +$praise"
        // Reminders are shown as a minus sign followed by the absolute value, whatever the sign of
        // the stored score.
        this.praise_2.text = "提醒 -" + Math.abs(advice)

        var color = intArrayOf(Color.parseColor("#36cb8c"), Color.parseColor("#ff7250"))
        // With no praise and no reminders, both segments are drawn grey.
        if (praise == 0 && Math.abs(advice) == 0) {
            color = intArrayOf(Color.parseColor("#dadada"), Color.parseColor("#dadada"))
        }
        ring_chart!!.setColorList(color)
        ring_chart.setCenterText(title)
        // The ring gets the praise and the absolute reminder value; its centre number is praise
        // minus that reminder value.
        ring_chart.setData(EvaDataChartTool.trans(praise, Math.abs(advice)))
        ring_chart.setTotalNumText(praise - Math.abs(advice), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending request so its callback does not update views after the activity is
        // destroyed.
        radarGraphsCall?.cancel()
    }


}
