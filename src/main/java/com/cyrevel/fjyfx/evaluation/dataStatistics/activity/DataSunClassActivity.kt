/*
 * Shows a class's praise and reminder scores for one calendar month as a ring chart plus a
 * per-item list. onCreate reads the menu extra, wires the views, sets the current month and calls
 * querySchoolClass, which loads the school's grade and class tree and picks a default class before
 * calling query. query turns the selected month into start and end date strings and requests that
 * class's data, which showDetail renders. Picking a grade, class or month, or pulling to refresh,
 * runs query again. greenSunClass always holds the newest request, so answers to older requests
 * are ignored.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.lornevik.utils.ToastUtils
import com.lornevik.widget.chart.ringChart.RingChartEntity
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataSunClassBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.normal.adapter.GridSelectAdapter
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.SelectDialog
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool
import kotlinx.android.synthetic.main.activity_sun_class.*
import retrofit2.Call

/**
 * The activity is its own listener for clicks, grid selections, dialog dismissals, pull-to-refresh
 * and list item clicks.
 */
class DataSunClassActivity : BaseActivity(), View.OnClickListener, GridSelectAdapter.OnSelectListener,
    DialogInterface.OnDismissListener,
    SwipeRefreshLayout.OnRefreshListener, DataBindingAdapter.OnItemClickListener<DataSunClassBean.InfosBean> {
    /**
     * Hands the detail screen the same class and date range that produced the list. Items exist
     * only after a query with a class set, so the class is non-null here.
     */
    override fun onItemClick(itemView: View, position: Int, itemBean: DataSunClassBean.InfosBean) {
        DataSunClassDetailActivity.openActivity(this@DataSunClassActivity, mCurrentClassBean!!, itemBean, startTime, endTime)
    }

    override fun onRefresh() {
        query()
    }

    /**
     * Grade tree from querySchoolClass; a grade's selectPos indexes into this list when the class
     * dialog is built.
     */
    private var mGradeList: ArrayList<GradeBean>? = null
    private var mCurrentGradeBean: GradeBean? = null
    private var mCurrentClassBean: ClassBean? = null
    /**
     * Assigned in initData before the first query, which reads its year and month.
     */
    private lateinit var dataBean: DateSelectDialog.DateBean
    private var mSelectDialog: SelectDialog? = null
    private var adapter: DataBindingAdapter<DataSunClassBean.InfosBean>? = null
    private lateinit var userMenu: UserMenu
    /**
     * Set by each query and reused by onItemClick, so details match the shown range.
     */
    private var startTime: String? = null
    private var endTime: String? = null

    override fun onDismiss(dialog: DialogInterface?) {
        resetArrow()
    }

    /**
     * Both arrows flip back whether the dialog closes by dismissal or by a selection.
     */
    private fun resetArrow() {
        iv_arrow_class.rotation = 0f
        iv_arrow_grade.rotation = 0f
    }

    /**
     * The selected bean's type decides which level changed.
     */
    override fun onSelect(pos: Int, bean: GridSelectDialog.GridSelectInt?) {
        resetArrow()
        mSelectDialog?.dismiss()
        if (bean is GradeBean) {
            mCurrentGradeBean = bean
            mCurrentGradeBean!!.selectPos = pos
            // A new grade makes its first class current, when it has any classes.
            if (mCurrentGradeBean!!.classList != null && mCurrentGradeBean!!.classList!!.size > 0) {
                mCurrentClassBean = mCurrentGradeBean!!.classList!![0]
                mCurrentClassBean!!.selectPos = 0
            }
        } else if (bean is ClassBean) {
            mCurrentClassBean = bean
            mCurrentClassBean!!.selectPos = pos
        }
        query()
    }

    private fun showGradeAndClass() {
        tv_grade_name.text = mCurrentGradeBean!!.title
        tv_class_name.text = mCurrentClassBean!!.title
    }

    /**
     * Height converted from 90 by DataTransUtils.getPX and passed to every SelectDialog.
     */
    fun getTopHeight(): Int {
        return DataTransUtils.getPX(90)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_time_start//切换日期
            -> {
                showDateSelectDialog("month")
                iv_arrow_time_start.rotation = 180f
            }
            R.id.lin_grade//选择年级
            -> {
                // With no class yet, mGradeList may be null, so the tap retries loading the grade
                // tree instead of opening a dialog.
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                } else {
                    mSelectDialog = SelectDialog(this@DataSunClassActivity, mCurrentGradeBean, DataTransUtils.getGradeList(mGradeList!!), getTopHeight(), this)
                    mSelectDialog!!.setOnDismissListener(this)
                    mSelectDialog!!.show()
                    iv_arrow_grade.rotation = 180f
                }

            }
            R.id.lin_class//选择班级
            -> {
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                } else {
                    // Lists only the classes of the grade at mCurrentGradeBean.selectPos, which
                    // onSelect and querySchoolClass keep up to date.
                    mSelectDialog = SelectDialog(this@DataSunClassActivity, mCurrentClassBean, DataTransUtils.getClassList(mGradeList!![mCurrentGradeBean!!.selectPos]), getTopHeight(), this)
                    mSelectDialog!!.setOnDismissListener(this)
                    mSelectDialog!!.show()
                    iv_arrow_class.rotation = 180f
                }

            }
        }
    }

    override fun onDateSelectDialogDismiss(dialog: DialogInterface?) {
        super.onDateSelectDialogDismiss(dialog)
        iv_arrow_time_start.rotation = 0f
    }

    override fun onDateSelect(dataBean: DateSelectDialog.DateBean?) {
        super.onDateSelect(dataBean)
        // The dialog must deliver a bean here, or the !! throws.
        this.dataBean = dataBean!!
        iv_arrow_time_start.rotation = 0f
        showDate()
        query()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sun_class)
        getExtra()
        initView()
        initData()

    }

    private fun getExtra() {
        userMenu = intent.getSerializableExtra("user_menu") as UserMenu
    }

    private fun initData() {
        val currentMonth = DateSelectTool.getCurrentMonth()
        val currentYear = DateSelectTool.getCurrentYear()
        // The label reads as year, then month; the month is set separately because the constructor
        // takes only the label and the year.
        dataBean = DateSelectDialog.DateBean(currentYear.toString() + "年 " + currentMonth + "月", currentYear)
        dataBean.month = currentMonth
        showDate()
        querySchoolClass()
    }

    private fun querySchoolClass() {
        showLoading()
        // Kept in a field so onDestroy can cancel it. initData calls this method during onCreate,
        // so the lateinit field is assigned by then.
        mCallQuerySchoolClass = retrofit.getAllClassBySchool(getUserModuleNew().selfSchool.schoolCode)
        mCallQuerySchoolClass.enqueue(object : BaseCallback<BaseListResponseNew<GradeBean>>() {
            override fun onSuccess(t: BaseListResponseNew<GradeBean>) {
                mGradeList = t.data
                if (mGradeList != null && mGradeList!!.size>0) {
                    // Picks the first grade that has at least one class. For example, with grade A
                    // having no classes and grade B having classes b1 and b2, grade B (index 1)
                    // and class b1 become current.
                    for ((index, gradeBean) in mGradeList!!.withIndex()) {
                        if (gradeBean.classList == null||gradeBean.classList!!.size<=0) {
                            continue
                        }
                        mCurrentClassBean = gradeBean.classList!![0]
                        mCurrentClassBean!!.selectPos = 0
                        mCurrentGradeBean = gradeBean
                        mCurrentGradeBean!!.selectPos = index
                        break
                    }
                    // The loading indicator stays up here and query's callbacks dismiss it. An
                    // empty list, or grades that all lack classes, fall through to the failure
                    // toast.
                    if (mCurrentClassBean!= null){
                        query()
                        return
                    }
                }
                ToastUtils.show("查询学校年级失败")
                dismissLoading()
            }

            override fun onFailed(code: Int, message: String?) {
                ToastUtils.show("查询学校年级失败")
                dismissLoading()
            }
        })
    }


    private fun query() {
        // Also stops the spinner and the refresh animation, since a pull-to-refresh can reach this
        // with no class set.
        if (mCurrentClassBean == null) {
            ToastUtils.show("请选择班级")
            dismissLoading()
            swipeRefreshLayout.isRefreshing = false
            return
        }
        showGradeAndClass()
        val year = dataBean.year
        val month = dataBean.month
        val monthEndDay = DateSelectTool.getMonthEndDay(year, month)
        // Month and end day are padded to two digits. Month 3 with end day 31 gives "yyyy-03-01"
        // to "yyyy-03-31".
        val month1 = if (month < 10) "0$month" else month
        val endDay = if (monthEndDay < 10) "0$monthEndDay" else monthEndDay
        startTime = dataBean.year.toString() + "-" + month1 + "-" + "01"
        endTime = dataBean.year.toString() + "-" + month1 + "-" + endDay
        // Cancels the pending request and records the new one. The callbacks compare their call
        // with greenSunClass and drop answers from superseded requests.
        greenSunClass?.cancel()
        val call = retrofit.getGreenSunClass(mCurrentClassBean!!.classCode, startTime, endTime)
        greenSunClass = call
        call.enqueue(object : BaseCallback<BaseResponseNew<DataSunClassBean>>() {
            override fun onSuccess(t: BaseResponseNew<DataSunClassBean>) {
                if (call !== greenSunClass) return
                rel_no_data.visibility = View.GONE
                showDetail(t.data)
                dismissLoading()
                swipeRefreshLayout.isRefreshing = false
            }

            override fun onFailed(code: Int, message: String?) {
                if (call !== greenSunClass) return
                // An empty bean clears the labels, chart and list before the no-data panel is
                // shown.
                showDetail(DataSunClassBean())
                rel_no_data.visibility = View.VISIBLE
                dismissLoading()
                swipeRefreshLayout.isRefreshing = false
            }
        })
    }

    private fun showDetail(data: DataSunClassBean) {
        tv_good_score.text = "表扬 +" + data.goodScore
        tv_bad_score.text = "提醒 +" + data.badScore
        DataTransUtils.getRingChartData(data.goodScore, data.badScore, object : DataTransUtils.OnGetRingChartDataCallback {
            override fun onGetRingChart(chartEntityList: List<RingChartEntity>, colors: IntArray, goodScore: Int, badScore: Int) {
                ring_chart.centerText = "总分"
                ring_chart.setColorList(colors)
                // The centre total is praise minus reminders: 12 and 5 show 7.
                ring_chart.setTotalNumText((goodScore - badScore), true)
                ring_chart.setData(chartEntityList)
            }

        })
        // The adapter is created in initView before any query runs, so the !! holds.
        adapter!!.dataList = data.infos
        adapter!!.notifyDataSetChanged()
        if (data.infos == null || data.infos!!.size == 0){
            ToastUtils.show("没有查询到数据")
        }
    }

    private lateinit var mCallQuerySchoolClass: Call<BaseListResponseNew<GradeBean>>
    private var greenSunClass: Call<BaseResponseNew<DataSunClassBean>>? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancels both the grade request and the latest score request so their callbacks don't
        // touch views after destroy.
        mCallQuerySchoolClass.cancel()
        if (greenSunClass != null) {
            greenSunClass!!.cancel()
        }
    }

    /**
     * Must run after getExtra, because the title reads userMenu.
     */
    private fun initView() {
        iv_back.setOnClickListener { finish() }
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(*DataTransUtils.getSchemeColors())
        rel_no_data.visibility = View.GONE
        tv_no_data.text = "没有查询到数据"
        action_bar_title.text = userMenu.menuName

        lin_grade.setOnClickListener(this)
        lin_class.setOnClickListener(this)
        tv_time_start.setOnClickListener(this)

        adapter = DataBindingAdapter(this@DataSunClassActivity, R.layout.item_data_sun_class)
        adapter!!.onItemClickListener = this@DataSunClassActivity
        recyclerView.layoutManager = LinearLayoutManager(this@DataSunClassActivity)
        recyclerView.adapter = adapter

    }

    /**
     * Shows the label of the selected month. It runs at start and after each date pick.
     */
    private fun showDate() {
        tv_time_start.text = dataBean.content
    }
}
