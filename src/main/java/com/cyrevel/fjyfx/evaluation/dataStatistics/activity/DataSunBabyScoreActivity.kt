/*
 * Shows one student's scores across five honor categories. A ring chart shows praise against
 * reminder totals for the selected category, and a radar chart compares the student's totals with
 * averages. openActivity packs the student, class and date range into the intent, and onCreate
 * reads them in getExtra before initView uses them. The navigation bar and the radar chart are
 * linked. Checking a nav item redraws the ring chart through showChartData and records the index
 * in mCurrentPos. Tapping a radar axis selects the matching nav item. The menu button forwards the
 * list and that index to the detail screen.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lornevik.utils.ToastUtils
import com.lornevik.widget.chart.RadarChartView
import com.lornevik.widget.chart.ringChart.RingChartView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.base.EvaDataChartTool
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.widget.SunBabyNavigationBar

class DataSunBabyScoreActivity : BaseActivity() {


    /**
     * Index of the nav item last checked, sent as "index" to the detail screen; it stays 0 until
     * the check listener fires, which matches the item drawn first in initView.
     */
    private var mCurrentPos: Int = 0
    private lateinit var mStudentBean: UserBean
    private lateinit var mClassBean: ClassBean
    private lateinit var mDateStart: String
    private lateinit var mDateEnd: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sun_baby_score)

        // getExtra must run before initView because initView reads the lateinit fields, and
        // reading them unset throws UninitializedPropertyAccessException.
        getExtra()

        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.action_bar_title).text = mStudentBean.userName
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_menu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_menu).text = "评价详情"
        findViewById<TextView>(R.id.tv_menu).setOnClickListener {
            // The detail screen opens only when the nav bar holds data; a null or empty list shows
            // a toast instead.
            if (findViewById<SunBabyNavigationBar>(R.id.navigationView).dataList == null || findViewById<SunBabyNavigationBar>(R.id.navigationView).dataList!!.size == 0) {
                ToastUtils.show("没有获取到太阳宝贝数据")
            } else {
                val intent = Intent(this, DataSunBabyScoreDetailActivity::class.java)
                intent.putExtra("user_bean", mStudentBean)
                intent.putExtra("date_1", mDateStart)
                intent.putExtra("date_2", mDateEnd)
                intent.putExtra("data_list", findViewById<SunBabyNavigationBar>(R.id.navigationView).dataList)
                intent.putExtra("index", mCurrentPos)
                startActivity(intent)
            }
        }
        //导航栏
        findViewById<SunBabyNavigationBar>(R.id.navigationView).setData(mStudentBean.honorDataList)
        //默认选择第一个
        findViewById<SunBabyNavigationBar>(R.id.navigationView).setOnCheckListener { pos: Int ->
            mCurrentPos = pos
            showChartData(findViewById<SunBabyNavigationBar>(R.id.navigationView).dataList[pos])
        }
        // Draws item 0 before any check happens; this indexes dataList directly, so it relies on
        // setData having left at least one item.
        showChartData(findViewById<SunBabyNavigationBar>(R.id.navigationView).dataList[0])

        //雷达图显示
        findViewById<RadarChartView>(R.id.radarChartView).setOnItemSelectListener {
            // -1 means no axis is selected and is ignored; any other value is used as a nav bar
            // index, so radar axis order and nav item order must line up.
            if (it != -1) {
                findViewById<SunBabyNavigationBar>(R.id.navigationView).select(it, true)
            }
        }
        findViewById<RadarChartView>(R.id.radarChartView).isShowDetail = false
        val bean1 = RadarChartView.ItemBean()
        bean1.setDataList(mStudentBean.scoreList)
        bean1.color = Color.parseColor("#FF7250")
        bean1.title = "总数"
        findViewById<RadarChartView>(R.id.radarChartView).addData(bean1)

        val bean2 = RadarChartView.ItemBean()
        bean2.setDataList(mStudentBean.avScoreList)
        bean2.color = Color.parseColor("#2DC987")
        bean2.title = "平均"
        findViewById<RadarChartView>(R.id.radarChartView).addData(bean2)

        val configBean = RadarChartView.ConfigBean()
        // The seven axis labels from -3 to 3 span six units, the same as this max value.
        configBean.setMaxValue(6f)
        configBean.setShowType(false)
        configBean.namesOfAxisValue = arrayOf("-3", "-2", "-1", "0", "1", "2", "3")
        findViewById<RadarChartView>(R.id.radarChartView).setConfigBean(configBean)
        findViewById<RadarChartView>(R.id.radarChartView).initAxisTitle(arrayListOf("美美", "慧慧", "能能", "康康", "强强"))
        // fresh runs only after both data sets, the config and the axis titles are in place.
        findViewById<RadarChartView>(R.id.radarChartView).fresh()
    }


    /**
     * Maps honorType to the student's praise and reminder totals; a type outside the five cases
     * leaves both at 0, which draws the grey ring.
     */
    fun showChartData(dataBean: SunBabyNavigationBar.DataBean) {
        var goodScore = 0
        var badScore = 0
        when (dataBean.honorType) {
            "QQ" -> {
                goodScore = mStudentBean.qqGoodTotalScore
                badScore = mStudentBean.qqBadTotalScore
            }
            "HH" -> {
                goodScore = mStudentBean.hhGoodTotalScore
                badScore = mStudentBean.hhBadTotalScore
            }
            "MM" -> {
                goodScore = mStudentBean.mmGoodTotalScore
                badScore = mStudentBean.mmBadTotalScore
            }
            "NN" -> {
                goodScore = mStudentBean.nnGoodTotalScore
                badScore = mStudentBean.nnBadTotalScore
            }
            "KK" -> {
                goodScore = mStudentBean.kkGoodTotalScore
                badScore = mStudentBean.kkBadTotalScore
            }
        }
        var colors: IntArray? = null
        findViewById<RingChartView>(R.id.ring_chart).setCenterText(dataBean.title)
        findViewById<TextView>(R.id.tv_good_score).text = "表扬 +" + goodScore
        // abs makes the label the same whether the reminder total is stored as negative or
        // positive, e.g. -4 and 4 both show "提醒 -4".
        findViewById<TextView>(R.id.tv_bad_score).text = "提醒 -" + Math.abs(badScore)
        colors = intArrayOf(Color.parseColor("#36cb8c"), Color.parseColor("#ff7250"))
        // With no scores at all, both segments get the same grey so the ring reads as empty rather
        // than coloured.
        if ((goodScore == 0) && (badScore == 0))
            colors =
                intArrayOf(Color.parseColor("#dadada"), Color.parseColor("#dadada"))
        findViewById<RingChartView>(R.id.ring_chart).setColorList(colors)
        findViewById<RingChartView>(R.id.ring_chart).setData(
            EvaDataChartTool.trans(
                goodScore,
                Math.abs(badScore)
            )
        )
        // Centre number is the net score: good 5 and bad -3 give 5 - 3 = 2.
        findViewById<RingChartView>(R.id.ring_chart)
            .setTotalNumText(goodScore - Math.abs(badScore), true)
    }

    private fun getExtra() {
        // These casts throw if an extra is missing or holds another type, so callers should go
        // through openActivity.
        mStudentBean = intent.getSerializableExtra("user_bean") as UserBean
        mClassBean = intent.getSerializableExtra("class_bean") as ClassBean
        mDateStart = intent.getStringExtra("date_1")
        mDateEnd = intent.getStringExtra("date_2")
    }

    companion object {
        /**
         * The extra keys set here must match the ones getExtra reads.
         */
        fun openActivity(
            baseActivity: BaseActivity,
            studentBean: UserBean,
            classBean: ClassBean,
            startTime: String,
            endTime: String
        ) {
            val intent = Intent(baseActivity, DataSunBabyScoreActivity::class.java)
            intent.putExtra("user_bean", studentBean)
            intent.putExtra("class_bean", classBean)
            intent.putExtra("date_1", startTime)
            intent.putExtra("date_2", endTime)
            baseActivity.startActivity(intent)
        }
    }
}
