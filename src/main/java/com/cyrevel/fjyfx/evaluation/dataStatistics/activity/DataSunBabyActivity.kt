/*
 * Shows one class's students for a chosen date range, as loaded from the server, and opens a
 * per-student score screen when a row is tapped. On creation it reads the menu extra, wires the
 * views, sets a default range, and loads the school's grades. The first grade that has classes
 * supplies the starting selection, and then query() loads the list. The grade and class pickers,
 * the date pickers and pull-to-refresh all work on the shared fields mCurrentGradeBean,
 * mCurrentClassBean, mDateStart and mDateEnd, then call query() again. onDestroy cancels both
 * network calls.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import retrofit2.Call

/**
 * Acts as its own listener for clicks, date picks, picker dismissals, grade/class selections and
 * list item taps, so every callback edits the same selection fields.
 */
class DataSunBabyActivity : BaseActivity(), View.OnClickListener, DateSelectDialog.OnDateSelectListener, DialogInterface.OnDismissListener, GridSelectAdapter.OnSelectListener, BaseQuickAdapter.OnItemClickListener {


    private lateinit var mUserMenu: UserMenu

    /**
     * selectPos on this bean holds its index in mGradeList, and the class picker uses that index
     * to find which class list to offer.
     */
    private var mCurrentGradeBean: GradeBean? = null
    private var mCurrentClassBean: ClassBean? = null
    private var mGradeList: ArrayList<GradeBean>? = null
    /**
     * Nullable because query() may never run if loading the grades fails. It is kept so onDestroy
     * can cancel it.
     */
    private var sunBabyCall: Call<BaseListResponseNew<UserBean>>? = null
    /**
     * Assigned by querySchoolClass, which initData calls during onCreate, so it is set before
     * onDestroy cancels it.
     */
    private lateinit var mCallQuerySchoolClass: Call<BaseListResponseNew<GradeBean>>
    private lateinit var mAdapter: PeopleShowAdapter
    /**
     * Only the calendar day of these dates is used. query() widens them to 00:00:00 on the start
     * day and 23:59:59 on the end day.
     */
    private lateinit var mDateStart: Date
    private lateinit var mDateEnd: Date
    private var mSelectDialog: SelectDialog? = null

    /**
     * Rows exist only after query() ran with a non-null class, and that class is never set back to
     * null. This makes the !! safe here, and the score screen gets the same day bounds the list
     * was queried with.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = adapter!!.data[position] as UserBean
        val start = "${DateUtils.getDateStr(mDateStart, "yyyy-MM-dd")} 00:00:00"
        val end = "${DateUtils.getDateStr(mDateEnd, "yyyy-MM-dd")} 23:59:59"
        DataSunBabyScoreActivity.openActivity(this, bean, mCurrentClassBean!!, start, end)
    }

    /**
     * Called by SelectDialog. The runtime type of bean tells a grade pick from a class pick.
     */
    override fun onSelect(pos: Int, bean: GridSelectDialog.GridSelectInt?) {
        resetArrow()
        mSelectDialog?.dismiss()

        if (bean is GradeBean) {
            mCurrentGradeBean = bean
            mCurrentGradeBean!!.selectPos = pos
            // The elvis turns a null size into 0, so a grade with no classes keeps the class that
            // was selected before.
            if (mCurrentGradeBean!!.classList != null && mCurrentGradeBean!!.classList?.size ?: 0 > 0) {
                mCurrentClassBean = mCurrentGradeBean!!.classList!![0]
                mCurrentClassBean!!.selectPos = 0
            }
        } else if (bean is ClassBean) {
            mCurrentClassBean = bean
            mCurrentClassBean!!.selectPos = pos
        }
        showLoading()
        query()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        resetArrow()
    }

    private fun resetArrow() {
        findViewById<ImageView>(R.id.iv_arrow_class).rotation = 0f
        findViewById<ImageView>(R.id.iv_arrow_grade).rotation = 0f
    }

    /**
     * 90 is converted to pixels and given to SelectDialog as its top offset.
     */
    fun getTopHeight(): Int {
        return DataTransUtils.getPX(90)
    }

    /**
     * The tag set in onClick tells the start dialog from the end dialog. p1 is the full year, p2
     * the 0-based month and p3 the day of the month.
     */
    override fun onDateSelect(p0: DateSelectDialog, p1: Int, p2: Int, p3: Int) {
        val tag = p0.tag as Int
        if (tag == R.id.tv_time_start) {
            findViewById<ImageView>(R.id.iv_arrow_time_start).rotation = 0f
            // Setting the day to 1 first stops month overflow. For example, going from 31 Jan to
            // 15 Feb without it would roll month=February over to 3 March, and the result would be
            // 15 March.
            mDateStart.date = 1
            // Date stores years as an offset from 1900, so 2024 becomes 124.
            mDateStart.year = p1 - 1900
            mDateStart.month = p2
            mDateStart.date = p3
        } else {
            findViewById<ImageView>(R.id.iv_arrow_time_end).rotation = 0f
            mDateEnd.date = 1
            mDateEnd.year = p1 - 1900
            mDateEnd.month = p2
            mDateEnd.date = p3
        }
        showDate()
        showLoading()
        query()
    }

    private fun showDate() {
        findViewById<TextView>(R.id.tv_time_start).text = DateUtils.getDateStr(mDateStart, "yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_time_end).text = DateUtils.getDateStr(mDateEnd, "yyyy-MM-dd")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_time_start -> {
                // The year is turned back into a full year, and the month stays 0-based, as the
                // dialog's callback returns it.
                val dialog = DateSelectDialog(this, mDateStart.year + 1900, mDateStart.month, mDateStart.date, this)
                dialog.setOnDismissListener {
                    findViewById<ImageView>(R.id.iv_arrow_time_start).rotation = 0f
                }
                dialog.tag = R.id.tv_time_start
                // The start can't be picked past the end date's instant, so query() never sends a
                // start later than the end.
                dialog.setAfterLimit(mDateEnd.time)
                dialog.show()
                findViewById<ImageView>(R.id.iv_arrow_time_start).rotation = 180f
            }
            R.id.tv_time_end -> {
                val dialog = DateSelectDialog(this, mDateEnd.year + 1900, mDateEnd.month, mDateEnd.date, this)
                dialog.setOnDismissListener {
                    findViewById<ImageView>(R.id.iv_arrow_time_end).rotation = 0f
                }
                dialog.tag = R.id.tv_time_end
                // The end can't be earlier than the start's instant, nor later than 24 hours after
                // now.
                dialog.setBeforeLimit(mDateStart.time)
                dialog.setAfterLimit(Calendar.getInstance().timeInMillis + 24 * 3600 * 1000)
                dialog.show()
                findViewById<ImageView>(R.id.iv_arrow_time_end).rotation = 180f
            }
            R.id.lin_class -> {
                // If no class was ever loaded, tapping here retries loading the school's classes
                // instead of opening a picker.
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                } else {

                    // The class choices come from the grade at the stored selectPos in mGradeList.
                    mSelectDialog = SelectDialog(this, mCurrentClassBean as SelectDialog.Companion.SelectBean, DataTransUtils.getClassList(mGradeList!![mCurrentGradeBean!!.selectPos])
                            , getTopHeight(), this)
                    mSelectDialog!!.setOnDismissListener(this)
                    mSelectDialog!!.show()
                    findViewById<ImageView>(R.id.iv_arrow_class).rotation = 180f
                }
            }
            R.id.lin_grade -> {
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                } else {
                    mSelectDialog = SelectDialog(this, mCurrentGradeBean as SelectDialog.Companion.SelectBean, DataTransUtils.getGradeList(mGradeList!!)
                            , getTopHeight(), this)
                    mSelectDialog!!.setOnDismissListener(this)
                    mSelectDialog!!.show()
                    findViewById<ImageView>(R.id.iv_arrow_grade).rotation = 180f

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sun_baby)
        // The order matters. initView reads mUserMenu for the title and creates mAdapter, and only
        // then does initData start requests whose callbacks use the adapter.
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        // If the extra is missing or has another type, the cast throws and the screen fails to
        // open.
        mUserMenu = intent.getSerializableExtra("user_menu") as UserMenu
    }

    private fun initData() {
        val calendar = Calendar.getInstance()
        mDateEnd = Date(calendar.timeInMillis)
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in an Int. At 14:00 on the 10th the
        // start is 14:00 on the 3rd, so query() covers the 3rd 00:00:00 to the 10th 23:59:59,
        // eight calendar days.
        calendar.timeInMillis = calendar.timeInMillis - 7 * 24 * 3600 * 1000
        mDateStart = Date(calendar.timeInMillis)
        showDate()
        querySchoolClass()
    }

    private fun querySchoolClass() {
        showLoading()
        // The call is stored in the field so onDestroy can cancel it.
        mCallQuerySchoolClass = retrofit.getAllClassBySchool(userModuleNew.selfSchool.schoolCode)
        mCallQuerySchoolClass.enqueue(object : BaseCallback<BaseListResponseNew<GradeBean>>() {
            override fun onSuccess(t: BaseListResponseNew<GradeBean>) {
                mGradeList = t.data
                // A null or empty grade list is reported the same way as a network failure.
                if (mGradeList != null && (mGradeList?.size ?: 0) > 0) {
                    // select the first class of the first grade that has classes
                    for ((index, bean) in mGradeList!!.withIndex()) {
                        if (bean.classList != null && bean.classList!!.size > 0) {
                            mCurrentClassBean = bean.classList!![0]
                            mCurrentClassBean!!.selectPos = 0
                            mCurrentGradeBean = bean
                            mCurrentGradeBean!!.selectPos = index
                            break
                        }
                    }
                    // Still null here only when no grade has any class.
                    if (mCurrentClassBean != null) {
                        query()
                    } else {
                        ToastUtils.show("查询学校年级失败")
                        dismissLoading()
                    }
                } else {
                    ToastUtils.show("查询学校年级失败")
                    dismissLoading()
                }
            }

            override fun onFailed(code: Int, message: String?) {
                ToastUtils.show("查询学校年级失败")
                dismissLoading()
            }
        })
    }

    /**
     * Called by the pickers and by pull-to-refresh. Every exit path must clear the loading dialog
     * and the refresh spinner.
     */
    private fun query() {
        if (mCurrentClassBean == null) {
            ToastUtils.show("请选择班级")
            dismissLoading()
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            return
        }
        // The labels update before the request, so they show the selection even if the request
        // fails.
        showGradeAndClass()
        val start = "${DateUtils.getDateStr(mDateStart, "yyyy-MM-dd")} 00:00:00"
        val end = "${DateUtils.getDateStr(mDateEnd, "yyyy-MM-dd")} 23:59:59"
        sunBabyCall = retrofit.getSunBaby(mCurrentClassBean!!.classCode, start, end)
        sunBabyCall!!.enqueue(object : BaseCallback<BaseListResponseNew<UserBean>>() {
            override fun onSuccess(t: BaseListResponseNew<UserBean>?) {
                dismissLoading()
                // The no-data view is hidden on any success, even when the returned list is empty.
                findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                mAdapter.setNewData(t!!.data)
                mAdapter.notifyDataSetChanged()
            }

            override fun onFailed(code: Int, message: String?) {
                dismissLoading()
                findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                // On failure the old rows are cleared and the no-data message is shown, so stale
                // students never stay on screen.
                mAdapter.setNewData(null)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Only reached after query()'s null check on the class. A grade is set wherever a class is
     * set, so both !! hold.
     */
    private fun showGradeAndClass() {
        findViewById<TextView>(R.id.tv_grade_name).text = mCurrentGradeBean!!.title
        findViewById<TextView>(R.id.tv_class_name).text = mCurrentClassBean!!.title

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the callbacks from touching views after the activity is destroyed.
        mCallQuerySchoolClass.cancel()
        sunBabyCall?.cancel()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
        findViewById<TextView>(R.id.tv_no_data).text = "没有查询到学生数据"
        findViewById<TextView>(R.id.action_bar_title).text = mUserMenu.menuName
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.lin_grade).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_class).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_time_start).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_time_end).setOnClickListener(this)
        // Refreshing reruns query() with the current grade, class and dates. It never reloads the
        // grade list.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { query() }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(*DataTransUtils.getSchemeColors())
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        mAdapter = PeopleShowAdapter(this)
        // The rows show each student's score and total score.
        mAdapter.setShowScore(true)
        mAdapter.setShowTotalScore(true)
        mAdapter.onItemClickListener = this
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

}
