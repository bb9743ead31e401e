/*
 * Loads the school's grades, each holding its classes, and lets the user pick one grade and one
 * class through two clickable rows whose labels and arrows reflect the current choice. initData
 * binds the views and click handlers and must run before queryData, because the query result and
 * the loading dialog use the views and context it sets. A click starts the query while no class is
 * chosen yet; otherwise it opens a SelectDialog listing either the grades or the classes of the
 * current grade. Picks come back through onSelect, which updates the current beans, refreshes the
 * labels and hands both beans to the subclass, while failed or empty queries go to
 * onGetGradeAndClassDataError.
 */
package com.cyrevel.fjyfx.evaluation.normal.tool

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.normal.adapter.GridSelectAdapter
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.SelectDialog
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import retrofit2.Call

/**
 * The activityTag is only passed on to the BaseCallback of each query; the subclass supplies the
 * two abstract callbacks that receive the outcome.
 */
abstract class SelectSchoolClassTool(var activityTag: String) : DialogInterface.OnDismissListener,
    GridSelectAdapter.OnSelectListener {
    private lateinit var tv_grade_name: TextView
    private lateinit var tv_class_name: TextView
    private lateinit var lin_grade: LinearLayout
    private lateinit var lin_class: LinearLayout
    private lateinit var iv_arrow_grade: ImageView
    private lateinit var iv_arrow_class: ImageView
    /**
     * A non-null current class is what the click handlers treat as "data loaded", so it decides
     * between querying and opening a dialog.
     */
    var mCurrentClassBean: ClassBean? = null
    var mCurrentGradeBean: GradeBean? = null
    /**
     * Filled from the query response; the class dialog indexes it with the current grade's
     * selectPos.
     */
    private var mGradeList: ArrayList<GradeBean>? = null
    private var mSelectDialog: SelectDialog? = null
    private var mQuerySchoolClassCall: Call<BaseListResponseNew<GradeBean>>? = null
    /**
     * When false, a query runs silently, with no loading dialog and no failure toasts.
     */
    var isShowing = false
    private var loadingDialog: LoadingDialog? = null

    private lateinit var context: Context

    /**
     * The topHeight is handed unchanged to every SelectDialog created here.
     */
    fun initData(view: View, topHeight: Int) {
        lin_grade = view.findViewById(R.id.lin_grade)
        lin_class = view.findViewById(R.id.lin_class)
        iv_arrow_grade = view.findViewById(R.id.iv_arrow_grade)
        iv_arrow_class = view.findViewById(R.id.iv_arrow_class)
        tv_grade_name = view.findViewById(R.id.tv_grade_name)
        tv_class_name = view.findViewById(R.id.tv_class_name)
        context = view.context
        lin_grade.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                } else {
                    mSelectDialog = SelectDialog(
                        view.context,
                        mCurrentGradeBean,
                        DataTransUtils.getGradeList(mGradeList!!),
                        topHeight,
                        this@SelectSchoolClassTool
                    )
                    mSelectDialog!!.setOnDismissListener(this@SelectSchoolClassTool)
                    mSelectDialog!!.show()
                    // The arrow stays turned while the dialog is open; resetArrow turns it back
                    // from onDismiss or onSelect.
                    iv_arrow_grade.setRotation(180f)
                }
            }
        })
        lin_class.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mCurrentClassBean == null) {
                    querySchoolClass()
                } else {
                    mSelectDialog = SelectDialog(
                        view.context, mCurrentClassBean,
                        DataTransUtils.getClassList(mGradeList!![mCurrentGradeBean!!.selectPos]
                        ), topHeight, this@SelectSchoolClassTool
                    )
                    mSelectDialog!!.setOnDismissListener(this@SelectSchoolClassTool)
                    mSelectDialog!!.show()
                    iv_arrow_class.setRotation(180f)
                }
            }
        })
    }

    /**
     * The dialog reports the chosen row's position and item, and the item's runtime type tells
     * whether a grade or a class was picked.
     */
    override fun onSelect(pos: Int, bean: GridSelectDialog.GridSelectInt?) {
        resetArrow()
        if (mSelectDialog != null) {
            mSelectDialog!!.dismiss()
        }
        if (bean is GradeBean) {
            mCurrentGradeBean = bean
            mCurrentGradeBean!!.selectPos = pos
            mCurrentGradeBean!!.classList
            // Picking a grade moves the class choice to that grade's first class only when the
            // grade has at least one class.
            if (mCurrentGradeBean!!.classList != null && mCurrentGradeBean!!.classList!!.size > 0) {
                mCurrentClassBean = mCurrentGradeBean!!.classList!![0]
                mCurrentClassBean!!.selectPos = 0
            }
        } else if (bean is ClassBean) {
            mCurrentClassBean = bean
            mCurrentClassBean!!.selectPos = pos
        }
        showGradeAndClassName()
        // Both beans are expected to be non-null here, since a dialog is only opened after the
        // query has set a grade and class.
        onGetGradeAndClassData(mCurrentGradeBean!!, mCurrentClassBean!!)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        resetArrow()
    }

    private fun resetArrow() {
        iv_arrow_class.setRotation(0f)
        iv_arrow_grade.setRotation(0f)
    }

    private fun showGradeAndClassName() {
        // Passing null clears the label when nothing is selected.
        tv_grade_name.setText(if (mCurrentGradeBean == null) null else mCurrentGradeBean!!.gradeName)
        tv_class_name.setText(if (mCurrentClassBean == null) null else mCurrentClassBean!!.className)
    }

    private fun querySchoolClass() {
        // One Call is created and reused until it completes; the next query then creates a new one.
        if (mQuerySchoolClassCall == null) {
            mQuerySchoolClassCall =
                RetrofitRequest.getInstance().getNormalRetrofit().getAllClassBySchool(null)
        }
        if (isShowing) {
            showLoadingTemp()
        }
        // Only enqueue when the call has not run yet or was canceled
        if (!mQuerySchoolClassCall!!.isExecuted() || mQuerySchoolClassCall!!.isCanceled()) {
            mQuerySchoolClassCall!!.enqueue(object :
                BaseCallback<BaseListResponseNew<GradeBean>>(activityTag) {
                override fun onSuccess(t: BaseListResponseNew<GradeBean>) {
                    // Clearing the field matters because a Retrofit Call that has executed cannot
                    // be enqueued again, so the next query must build a new one.
                    mQuerySchoolClassCall = null
                    dismissLoadingTemp()
                    mGradeList = t.getData()
                    // A null or empty list is handled like a failed request.
                    if (mGradeList == null || mGradeList!!.size <= 0) {
                        if (isShowing) {
                            ToastUtils.show("查询学校年级失败")
                        }
                        onGetGradeAndClassDataError()
                        return
                    }
                    // Select the first grade that has classes, and its first class
                    for ((index, gradeBean) in mGradeList!!.withIndex()) {
                        val list = gradeBean.classList
                        if (list == null || list.size <= 0) {
                            continue
                        }
                        mCurrentClassBean = list[0]
                        mCurrentClassBean!!.selectPos = 0
                        mCurrentGradeBean = gradeBean
                        mCurrentGradeBean!!.selectPos = index
                        showGradeAndClassName()
                        break
                    }
                    // Reaching the else branch means no grade in the response had a class and none
                    // was chosen before, which is reported as an error.
                    if (mCurrentClassBean != null) {
                        onGetGradeAndClassData(mCurrentGradeBean!!, mCurrentClassBean!!)
                    } else {
                        if (isShowing) {
                            ToastUtils.show("查询学校年级失败")
                        }
                        onGetGradeAndClassDataError()
                    }
                }

                override fun onFailed(code: Int, message: String?) {
                    mQuerySchoolClassCall = null
                    if (isShowing) {
                        ToastUtils.show("查询学校年级失败")
                    }
                    dismissLoadingTemp()
                    onGetGradeAndClassDataError()
                }
            })
        }
    }

    /**
     * The dialog is built once, made non-cancelable so it cannot be closed while the query runs,
     * and then reused with fresh content on each show.
     */
    @JvmOverloads
    protected fun showLoadingTemp(content: String? = null): LoadingDialog {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context, content)
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.setCanceledOnTouchOutside(false)
        }
        loadingDialog!!.setContent(content)
        loadingDialog!!.show()
        return loadingDialog!!
    }

    /**
     * Does nothing when no loading dialog was ever shown.
     */
    protected fun dismissLoadingTemp() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    fun queryData() {
        querySchoolClass()
    }

    /**
     * Cancels only a query that has not yet completed, since completed queries clear the field.
     */
    fun onDestroy() {
        if (mQuerySchoolClassCall != null) {
            mQuerySchoolClassCall!!.cancel()
        }
    }

    /**
     * Called after the first successful load and again after every pick in either dialog.
     */
    abstract fun onGetGradeAndClassData(
        gradeBean: GradeBean,
        classBean: ClassBean
    )

    abstract fun onGetGradeAndClassDataError()
}
