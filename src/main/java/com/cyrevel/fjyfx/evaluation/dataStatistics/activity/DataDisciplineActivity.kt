/*
 * Shows each student's discipline score for one class over a date range, and lets the user change
 * the grade, class and dates and open a student's detail screen. onCreate reads the menu extra,
 * wires the views, sets a default range ending today and starting seven days earlier, and then
 * loads the school's grades. The first grade that has a class becomes current, and that triggers
 * query(). query() fetches scores from the start day at 00:00:00 to the end day at 23:59:59 and
 * fills the list. Every grade, class or date change runs query() again, and each arrow icon points
 * up (180°) only while its selector is open.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lornevik.dateselector.DateSelectDialog
import com.lornevik.utils.DateUtils
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.classinfo.adapter.PeopleShowAdapter
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.normal.adapter.GridSelectAdapter
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.SelectDialog
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_sun_baby.*

import retrofit2.Call

/**
 * Acts as the listener for its own clicks, date picks, dialog dismissals, grid selections and list
 * item taps, so all those callbacks share the fields below.
 */
class DataDisciplineActivity : BaseActivity(), View.OnClickListener, DateSelectDialog.OnDateSelectListener,
    DialogInterface.OnDismissListener, GridSelectAdapter.OnSelectListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set in initData and changed in place by onDateSelect, so every reader sees the latest picked
     * day; the time of day is ignored because requests only use the yyyy-MM-dd part.
     */
    private lateinit var mDateStart: Date
    private lateinit var mDateEnd: Date

    private var mSelectDialog: SelectDialog? = null
    /**
     * Null until the school query succeeds; the grade and class dialogs index into it.
     */
    private var mGradeList: ArrayList<GradeBean>? = null
    private var mCurrentGradeBean: GradeBean? = null
    private var mCurrentClassBean: ClassBean? = null
    private lateinit var mUserMenu: UserMenu

    private var sunBabyCall: Call<BaseListResponseNew<UserBean>>? = null
    private lateinit var mAdapter: PeopleShowAdapter
    private lateinit var mCallQuerySchoolClass: Call<BaseListResponseNew<GradeBean>>

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter holds the UserBean list set by query(), so the tapped position maps straight
        // to a student.
        val studentScoreBean: UserBean = adapter!!.data[position] as UserBean
        // Passes the same whole-day range as query(), so the detail screen covers exactly the days
        // the list was scored over.
        DataDisciplineScoreActivity.openActivity(
            this,
            mUserMenu,
            mCurrentClassBean!!,
            studentScoreBean,
            "${DateUtils.getDateStr(mDateStart, "yyyy-MM-dd")} 00:00:00",
            "${DateUtils.getDateStr(mDateEnd, "yyyy-MM-dd")} 23:59:59"
        )
    }

    /**
     * Called by SelectDialog for both the grade and the class dialog; the type of bean tells which
     * one was used.
     */
    override fun onSelect(pos: Int, bean: GridSelectDialog.GridSelectInt?) {
        resetArrow()
        if (mSelectDialog != null) {
            mSelectDialog!!.dismiss()
        }
        if (bean is GradeBean) {
            //选择的年级
            mCurrentGradeBean = bean as GradeBean
            mCurrentGradeBean!!.selectPos = pos
            // When the grade has classes, its first class becomes current, so the class label and
            // query follow the new grade.
            if (mCurrentGradeBean!!.classList != null && mCurrentGradeBean!!.classList!!.size > 0) {
                mCurrentClassBean = mCurrentGradeBean!!.classList!![0]
                mCurrentClassBean!!.selectPos = 0
            }
        } else if (bean is ClassBean) {
            mCurrentClassBean = bean as ClassBean
            mCurrentClassBean!!.selectPos = pos
        }
        // A new selection always reloads the list with a loading indicator.
        showLoading()
        query()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        resetArrow()
    }

    private fun resetArrow() {
        iv_arrow_class.rotation = 0f
        iv_arrow_grade.rotation = 0f
    }

    /**
     * The dialog's tag tells which field was tapped, since both pickers share this listener.
     */
    override fun onDateSelect(dialog: DateSelectDialog, year: Int, month: Int, day: Int) {
        val tag = dialog.tag as Int
        if (tag == R.id.tv_time_start) {
            iv_arrow_time_start.rotation = 0f
            // Sets the day to 1 first so that changing year or month cannot roll over. From Jan
            // 31, picking Feb 10 would first make Feb 31, which becomes Mar 3, and then Mar 10.
            // Going through Feb 1 gives Feb 10.
            mDateStart!!.date = 1
            // Date stores years as offsets from 1900, the inverse of the +1900 used when opening
            // the picker.
            mDateStart!!.year = year - 1900
            mDateStart!!.month = month
            mDateStart!!.date = day
        } else {
            iv_arrow_time_end.rotation = 0f
            mDateEnd!!.date = 1
            mDateEnd!!.year = year - 1900
            mDateEnd!!.month = month
            mDateEnd!!.date = day
        }
        showDate()
        showLoading()
        query()
    }

    private fun showDate() {
        tv_time_start.text = DateUtils.getDateStr(mDateStart, "yyyy-MM-dd")
        tv_time_end.text = DateUtils.getDateStr(mDateEnd, "yyyy-MM-dd")
    }

    /**
     * Pixel offset handed to SelectDialog, derived from 90 through DataTransUtils.getPX.
     */
    fun getTopHeight(): Int {
        return DataTransUtils.getPX(90)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lin_grade -> {
                // With no class loaded yet, the grade list may be null, so the tap retries the
                // school query instead of opening a dialog.
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                    return
                }
                mSelectDialog =
                    SelectDialog(this, mCurrentGradeBean, DataTransUtils.getGradeList(mGradeList!!), getTopHeight(), this)
                mSelectDialog!!.setOnDismissListener(this)
                mSelectDialog!!.show()
                iv_arrow_grade.rotation = 180f
            }

            R.id.lin_class -> {
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                    return
                }
                // Offers only the classes of the current grade, looked up through its selectPos,
                // which onSelect and querySchoolClass keep equal to its index in mGradeList.
                mSelectDialog =
                    SelectDialog(
                        this,
                        mCurrentClassBean,
                        DataTransUtils.getClassList(mGradeList!![mCurrentGradeBean!!.selectPos]),
                        getTopHeight(),
                        this
                    )
                mSelectDialog!!.setOnDismissListener(this)
                mSelectDialog!!.show()
                iv_arrow_class.rotation = 180f
            }

            R.id.tv_time_start -> {
                val dateSelectDialog =
                    DateSelectDialog(
                        this,
                        mDateStart.year + 1900,
                        mDateStart.month,
                        mDateStart.date,
                        this
                    )
                // Dismissing without a pick still turns the arrow back.
                dateSelectDialog.setOnDismissListener { dialogInterface -> iv_arrow_time_start.rotation = 0f }
                dateSelectDialog.tag = R.id.tv_time_start
                // The start date can't be picked past the current end date.
                dateSelectDialog.setAfterLimit(mDateEnd.time)
                dateSelectDialog.show()
                iv_arrow_time_start.rotation = 180f
            }

            R.id.tv_time_end -> {
                val dateSelectDialog =
                    DateSelectDialog(this, mDateEnd.year + 1900, mDateEnd.month, mDateEnd.date, this)
                dateSelectDialog.setOnDismissListener { dialogInterface -> iv_arrow_time_end.rotation = 0f }
                dateSelectDialog.tag = R.id.tv_time_end
                // The end date can't be picked before the current start date.
                dateSelectDialog.setBeforeLimit(mDateStart.time)
                val instance = Calendar.getInstance()
                // Lets the end date go up to one day past now (86,400,000 ms), so today stays
                // selectable.
                dateSelectDialog.setAfterLimit(instance.timeInMillis + 24 * 60 * 60 * 1000)
                dateSelectDialog.show()
                iv_arrow_time_end.rotation = 180f
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sun_baby)
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        // Cast without a check, so the caller must put a UserMenu under "user_menu"; initView
        // reads its menuName for the title.
        mUserMenu = intent.getSerializableExtra("user_menu") as UserMenu
    }

    private fun initData() {
        val instance = Calendar.getInstance()
        mDateEnd = Date(instance.timeInMillis)
        // Moves back 7 × 86,400,000 = 604,800,000 ms, so the default range is the last seven days,
        // ending now.
        instance.timeInMillis = instance.timeInMillis - 7 * 24 * 60 * 60 * 1000
        mDateStart = Date(instance.timeInMillis)
        showDate()
        querySchoolClass()
    }

    /**
     * Also used as a retry from onClick; each call replaces mCallQuerySchoolClass, so onDestroy
     * cancels only the latest request.
     */
    private fun querySchoolClass() {
        showLoading()
        mCallQuerySchoolClass = retrofit.getAllClassBySchool(getUserModuleNew().selfSchool.schoolCode)
        mCallQuerySchoolClass.enqueue(object : BaseCallback<BaseListResponseNew<GradeBean>>() {
            override fun onSuccess(baseListResponseNew: BaseListResponseNew<GradeBean>) {
                mGradeList = baseListResponseNew.data
                if (mGradeList != null && mGradeList!!.size > 0) {
                    // Picks the first grade with at least one class; grades without classes are
                    // skipped, and index is kept as selectPos for the class dialog.
                    for ((index, gradeBean) in mGradeList!!.withIndex()) {
                        if (gradeBean.classList == null || gradeBean.classList!!.size <= 0) continue
                        mCurrentClassBean = gradeBean.classList!![0]
                        mCurrentClassBean!!.selectPos = 0
                        mCurrentGradeBean = gradeBean
                        mCurrentGradeBean!!.selectPos = index
                        break
                    }
                    // Only a found class continues to query(), which dismisses the loading
                    // indicator itself; an empty list or grades with no classes fall through to
                    // the error toast.
                    if (mCurrentClassBean != null) {
                        query()
                        return
                    }
                }
                ToastUtils.show("查询学校年级失败")
                dismissLoading()
            }

            override fun onFailed(code: Int, msg: String?) {
                ToastUtils.show("查询学校年级失败")
                dismissLoading()
            }
        })
    }

    /**
     * Shared by the initial load, every selection change and pull-to-refresh, so it must clear
     * both the loading indicator and the refresh spinner on every exit.
     */
    private fun query() {
        if (mCurrentClassBean == null) {
            ToastUtils.show("请选择班级")
            dismissLoading()
            swipeRefreshLayout.isRefreshing = false
            return
        }
        showGradeAndClass()
        // Widens the picked days to full days: start 2024-01-01 and end 2024-01-07 become
        // "2024-01-01 00:00:00" to "2024-01-07 23:59:59".
        val timeStart = "${DateUtils.getDateStr(mDateStart, "yyyy-MM-dd")} 00:00:00"
        val timeEnd = "${DateUtils.getDateStr(mDateEnd, "yyyy-MM-dd")} 23:59:59"
        // Keeps the call in sunBabyCall so onDestroy can cancel it.
        sunBabyCall = retrofit.getScoreByDisciplineAndClass(mCurrentClassBean!!.classCode, timeStart, timeEnd)
        sunBabyCall!!.enqueue(object : BaseCallback<BaseListResponseNew<UserBean>>() {
            override fun onSuccess(t: BaseListResponseNew<UserBean>?) {
                dismissLoading()
                // A success hides the no-data view even when the list comes back empty.
                rel_no_data.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
                mAdapter!!.setNewData(t!!.data)
                mAdapter!!.notifyDataSetChanged()
            }

            override fun onFailed(code: Int, msg: String?) {
                dismissLoading()
                rel_no_data.visibility = View.VISIBLE
                swipeRefreshLayout.isRefreshing = false
                // A failure clears the list and shows the no-data view.
                mAdapter!!.setNewData(null)
                mAdapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun showGradeAndClass() {
        tv_grade_name.text = mCurrentGradeBean!!.title
        tv_class_name.text = mCurrentClassBean!!.title
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe to touch without a check because onCreate always reaches querySchoolClass, which
        // assigns this call.
        mCallQuerySchoolClass.cancel()
        if (sunBabyCall != null) {
            sunBabyCall!!.cancel()
        }
    }

    private fun initView() {
        rel_no_data.visibility = View.GONE
        tv_no_data.text = "没有查询到学生数据"
        action_bar_title.text = mUserMenu.menuName
        iv_back.setOnClickListener { finish() }
        lin_grade.setOnClickListener(this)
        lin_class.setOnClickListener(this)
        tv_time_start.setOnClickListener(this)
        tv_time_end.setOnClickListener(this)
        // Refresh reuses the current class and dates; with no class, query() stops the spinner and
        // shows a toast.
        swipeRefreshLayout.setOnRefreshListener { query() }
        swipeRefreshLayout.setColorSchemeColors(*DataTransUtils.getSchemeColors())
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = PeopleShowAdapter(this)
        // The adapter is set to show both score and total score for each student row.
        mAdapter.setShowScore(true)
        mAdapter.setShowTotalScore(true)
        mAdapter.setOnItemClickListener(this)
        recyclerView.adapter = mAdapter
    }
}
