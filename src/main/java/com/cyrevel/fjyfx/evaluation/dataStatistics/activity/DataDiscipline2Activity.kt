/*
 * Shows the students of one selected class in a pull-to-refresh list, with pickers for grade,
 * class and a week-based date. Startup reads a menu from the intent, wires the views, sets the
 * current week as the date and then loads the school's grades. The first grade that has a class
 * becomes the selection and triggers the student query. Picking a grade or class in the drop-down
 * dialog, choosing a date, or pulling to refresh all re-run query(), which fills PeopleShowAdapter
 * or shows the no-data view. mGradeList, mCurrentGradeBean and mCurrentClassBean are the shared
 * selection state, and the two arrow icons are turned while a dialog is open.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.classinfo.adapter.PeopleShowAdapter
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassInfoBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.normal.adapter.GridSelectAdapter
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.SelectDialog
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool

import kotlinx.android.synthetic.main.activity_data_discipline.*

import retrofit2.Call

class DataDiscipline2Activity : BaseActivity(), View.OnClickListener, DialogInterface.OnDismissListener,
        GridSelectAdapter.OnSelectListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the "user_menu" extra; only its menuName is used, as the action bar title.
     */
    private lateinit var mUserMenu: UserMenu
    /**
     * Starts as the current week in initData and is replaced by each picked date; only its content
     * text is shown, in tv_time.
     */
    private lateinit var mDataBean: DateSelectDialog.DateBean

    /**
     * Reassigned on every querySchoolClass call, so onDestroy cancels only the latest grade
     * request.
     */
    private lateinit var mCallQuerySchoolClass: Call<BaseListResponseNew<GradeBean>>
    /**
     * Stays null until a grade request succeeds; the grade's selectPos indexes into it when the
     * class dialog is built.
     */
    private var mGradeList: ArrayList<GradeBean>? = null
    private var mCurrentGradeBean: GradeBean? = null
    private var mCurrentClassBean: ClassBean? = null
    private var mSelectDialog: SelectDialog? = null

    private lateinit var mAdapter: PeopleShowAdapter
    /**
     * The latest student request, null until query first reaches the network call.
     */
    private var sunBabyCall: Call<BaseResponseNew<EvaClassInfoBean>>? = null
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val userBean = adapter!!.data[position] as UserBean
    }

    /**
     * The dialog hands back either a GradeBean or a ClassBean, and either case ends in a fresh
     * query.
     */
    override fun onSelect(pos: Int, bean: GridSelectDialog.GridSelectInt?) {
        resetArrow()
        mSelectDialog?.dismiss()
        if (bean is GradeBean) {
            //选择的是年级
            mCurrentGradeBean = bean
            mCurrentGradeBean!!.selectPos = pos
            // Choosing the grade at position 2 whose classes are [A, B] sets the grade's selectPos
            // to 2 and makes A current with selectPos 0. If the new grade has no classes, the
            // previously selected class stays current.
            if (mCurrentGradeBean!!.classList != null && mCurrentGradeBean!!.classList!!.size > 0) {
                mCurrentClassBean = mCurrentGradeBean!!.classList.get(0)
                mCurrentClassBean!!.selectPos = 0
            }
        } else if (bean is ClassBean) {
            //选择的是班级
            mCurrentClassBean = bean
            mCurrentClassBean!!.selectPos = pos
        }
        query()
    }

    /**
     * Also covers closing the dialog without a selection, so the arrow never stays turned.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        resetArrow()
    }

    private fun resetArrow() {
        iv_arrow_class.rotation = 0f
        iv_arrow_grade.rotation = 0f
    }

    override fun onDateSelect(dataBean: DateSelectDialog.DateBean) {
        super.onDateSelect(dataBean)
        mDataBean = dataBean
        showDate()
        query()
    }

    private fun showDate() {
        tv_time.setText(mDataBean.content)
    }

    /**
     * Passed to every SelectDialog as its top height.
     */
    fun getTopHeight(): Int {
        return DataTransUtils.getPX(90)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_time -> {
                showDateSelectDialog()
            }
            R.id.lin_grade -> {
                // A null class means no grade load has yet produced a class, so a tap retries the
                // load instead of opening a dialog.
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                    return
                }
                mSelectDialog = SelectDialog(this, mCurrentGradeBean, DataTransUtils.getGradeList(mGradeList!!), getTopHeight(), this)
                mSelectDialog!!.setOnDismissListener(this)
                mSelectDialog!!.show()
                iv_arrow_grade.rotation = 180f
            }
            R.id.lin_class -> {
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                    return
                }
                // The grade's selectPos is its index in mGradeList, which yields the class list of
                // the current grade only.
                mSelectDialog = SelectDialog(this, mCurrentClassBean, DataTransUtils.getClassList(mGradeList!!.get(mCurrentGradeBean!!.selectPos)), getTopHeight(), this)
                mSelectDialog!!.setOnDismissListener(this)
                mSelectDialog!!.show()
                iv_arrow_class.rotation = 180f
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_discipline)
        // getExtra must run before initView, which reads mUserMenu, and initView before initData,
        // since query and showDate use the adapter and views.
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        mUserMenu = intent.getSerializableExtra("user_menu") as UserMenu

    }

    private fun initData() {
        // The week number is stored apart from the year value passed to the constructor.
        mDataBean = DateSelectDialog.DateBean("当前周", DateSelectTool.getCurrentWeekYear())
        mDataBean.week = DateSelectTool.getCurrentWeek()
        showDate()
        querySchoolClass()
    }

    private fun querySchoolClass() {
        showLoading()
        // Loads every grade, with its classes, for the user's own school.
        mCallQuerySchoolClass = getRetrofit().getAllClassBySchool(getUserModuleNew().selfSchool.schoolCode)
        mCallQuerySchoolClass.enqueue(object : BaseCallback<BaseListResponseNew<GradeBean>>() {
            override fun onSuccess(t: BaseListResponseNew<GradeBean>) {
                mGradeList = t.data
                // The first grade that has at least one class is picked, with the class selectPos
                // set to 0 and the grade selectPos set to its index. Grades without classes are skipped.
                if (mGradeList != null && mGradeList!!.size > 0) {
                    for ((index, gradeBean) in mGradeList!!.withIndex()) {
                        if (gradeBean.classList == null || gradeBean.classList!!.size <= 0)
                            continue
                        mCurrentClassBean = gradeBean.classList!!.get(0)
                        mCurrentClassBean!!.selectPos = 0
                        mCurrentGradeBean = gradeBean
                        mCurrentGradeBean!!.selectPos = index
                        break
                    }
                    // A class was found, so loading stays visible until the student query
                    // finishes.
                    if (mCurrentClassBean != null) {
                        query()
                        return
                    }
                }
                // Reached when the list is null or empty or no grade has a class.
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
        // The guard also stops the refresh spinner because pull-to-refresh can call query
        // directly.
        if (mCurrentClassBean == null) {
            ToastUtils.show("请选择班级")
            dismissLoading()
            swipeRefreshLayout.isRefreshing = false
            return
        }
        showGradeAndClass()
        // Only the class code varies between calls; the other three arguments are fixed.
        sunBabyCall = getRetrofit().getStudentsByClassCode(mCurrentClassBean!!.classCode, "", "customize", "")
        sunBabyCall!!.enqueue(object : BaseCallback<BaseResponseNew<EvaClassInfoBean>>() {
            override fun onSuccess(t: BaseResponseNew<EvaClassInfoBean>?) {
                dismissLoading()
                rel_no_data.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
                // setNewData replaces the whole list, while the failure path clears it and shows
                // the no-data view.
                mAdapter.setNewData(t!!.data.studentList)
                mAdapter.notifyDataSetChanged()
            }

            override fun onFailed(code: Int, message: String?) {
                dismissLoading()
                rel_no_data.visibility = View.VISIBLE
                swipeRefreshLayout.isRefreshing = false
                mAdapter.setNewData(null)
                mAdapter.notifyDataSetChanged()
            }

        })

    }


    /**
     * Called only after query's null check on the class; the grade is always set before or
     * together with a class, so both are non-null here.
     */
    private fun showGradeAndClass() {
        tv_grade_name.text = mCurrentGradeBean!!.title
        tv_class_name.text = mCurrentClassBean!!.title

    }

    override fun onDestroy() {
        super.onDestroy()
        // The grade request and any running student request are cancelled here. The grade
        // request is always assigned from onCreate through initData.
        mCallQuerySchoolClass.cancel()
        sunBabyCall?.cancel()
    }

    /**
     * The back icon closes the screen, and the grade, class and time areas all route to onClick.
     */
    private fun initView() {
        rel_no_data.visibility = View.GONE
        tv_no_data.text = "没有查询到数据"
        action_bar_title.text = mUserMenu.menuName
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        lin_grade.setOnClickListener(this)
        lin_class.setOnClickListener(this)
        view_time.setOnClickListener(this)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                query()
            }

        })
        // The spread operator passes the color array as varargs.
        swipeRefreshLayout.setColorSchemeColors(*DataTransUtils.getSchemeColors())
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter shows each student's score and total score, and item taps go to onItemClick.
        mAdapter = PeopleShowAdapter(this)
        mAdapter.setShowScore(true)
        mAdapter.setShowTotalScore(true)
        mAdapter.setOnItemClickListener(this)
        recyclerView.adapter = mAdapter

    }
}
