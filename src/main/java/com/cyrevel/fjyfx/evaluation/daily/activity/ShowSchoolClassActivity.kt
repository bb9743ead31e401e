/*
 * Lists a school's classes grouped by grade and lets the user start an evaluation of one class,
 * with an optional attached image. onCreate reads the EvaOptionBean extra, sets up the views and
 * calls query, which either builds the list locally from the user's own classes or fetches every
 * class of the school, and showGrade binds the result as nested adapters. A class tap opens the
 * evaluation dialog or ClassActivity, depending on the option's scope, evalType and honorCode.
 * When the dialog's fragment is ready to evaluate, a bottom menu offers a photo, a gallery image
 * or none. A chosen image goes through mediaManger, onActivityResult, onGetRes and uploadFile,
 * then the stored evaBean is evaluated with the uploaded URL.
 */
package com.cyrevel.fjyfx.evaluation.daily.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean
import com.cyrevel.fjyfx.evaluation.daily.EvaClassDialog
import com.cyrevel.fjyfx.evaluation.evaRecord.EvaRecordActivity
import com.cyrevel.fjyfx.evaluation.givelessons.activity.ClassActivity
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.EvaFragment
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnReadyEvaListener
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean
import com.cyrevel.fjyfx.evaluation.manger.MediaManger
import com.cyrevel.fjyfx.evaluation.manger.QiNiuManger
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.utils.EvaShareUtils
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

import kotlinx.android.synthetic.main.activity_eva_behaviors.*

class ShowSchoolClassActivity : BaseActivity(), DataBindingAdapter.OnClickListener<ClassBean>, View.OnClickListener, MediaManger.OnGetMediaResListener, SwipeRefreshLayout.OnRefreshListener {
    // Set in getExtra before initView reads it, so onCreate must call getExtra first or the first
    // access throws.
    private lateinit var evaOptionBean: EvaOptionBean
    // Created lazily in the bottom-menu handler, so onActivityResult forwards nothing until the
    // user has picked an attachment option once.
    var mediaManger: MediaManger? = null
    // Pulling reruns query, but a successful remote load disables swipeRefreshLayout, so only a
    // failed load or the local path leaves pull-to-refresh usable.
    override fun onRefresh() {
        query()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eva_behaviors)
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        // The cast to a non-null type throws when the extra is missing, so callers should start
        // this screen through openActivity.
        evaOptionBean = intent.getSerializableExtra("eva_option_bean") as EvaOptionBean
    }

    private fun initView() {
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(*DataTransUtils.getSchemeColors())
        action_bar_title.text = evaOptionBean.name
        tv_no_data.text = "未查询到班级数据"
        rel_no_data.visibility = View.GONE
        // Only the "class" scope gets the record menu; the standard "MM" branch sets the same
        // title already set above.
        if ("class" == evaOptionBean.scope) {
            tv_menu.visibility = View.VISIBLE
            tv_menu.text = "评价记录"
            tv_menu.setOnClickListener(this)
            action_bar_title.text = evaOptionBean.name
        } else if ("standard" == evaOptionBean.evalType && "MM" == evaOptionBean.honorCode) {
            action_bar_title.text = evaOptionBean.name
        }
        iv_back.setOnClickListener(this)
        // The outer list is vertical, one row per grade; each row holds its own class grid built
        // in showGrade.
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun initData() {
        // Stored evaluation options are cleared before the first query.
        EvaShareUtils.clearEvalOptions()
        swipeRefreshLayout.isRefreshing = true
        query()
    }

    override fun onClick(v: View?) {
        // v!! throws if the framework ever passes a null view.
        when (v!!.id) {
            R.id.tv_menu ->
                //评价记录
                if ("class" == evaOptionBean.scope)
                    EvaRecordActivity.openActivity(this, intent.getSerializableExtra("eva_option_bean") as EvaOptionBean, null)
            R.id.iv_back -> finish()
        }
    }

    /**
     * 查询所有班级
     */
    private fun query() {
        // The second and third flags decide whether a standard "MM" option lists only the user's
        // own classes instead of the whole school.
        var arr = ShareUtils.getUserModuleNew().containsMenu("pj", "eval_behaviors", "eval_b_qa")
        // The local path needs no network, so the spinner is stopped before the synchronous build.
        if (!arr[2] && arr[1]) {
            if ("standard" == evaOptionBean.evalType && "MM" == evaOptionBean.honorCode) {
                swipeRefreshLayout.isRefreshing = false
                querySelfClass()
                return
            }
        }
        RetrofitRequest.getInstance().normalRetrofit
                .getAllClassBySchool(ShareUtils.getUserModuleNew().getSelfSchool().schoolCode)
                .enqueue(object : BaseCallback<BaseListResponseNew<GradeBean>>() {
                    override fun onSuccess(baseResponse: BaseListResponseNew<GradeBean>?) {
                        swipeRefreshLayout.isRefreshing = false
                        swipeRefreshLayout.isEnabled = false
                        rel_no_data.visibility = View.GONE
                        // A null response data reaches showGrade as null.
                        showGrade(baseResponse?.data)
                    }

                    override fun onFailed(code: Int, error: String?) {
                        // An empty adapter replaces any earlier list so the no-data panel is not
                        // shown over stale classes; refresh stays enabled for a retry.
                        recyclerView.adapter = DataBindingAdapter<GradeBean>(this@ShowSchoolClassActivity,
                                R.layout.item_grade_for_classes,
                                null)
                        swipeRefreshLayout.isRefreshing = false
                        rel_no_data.visibility = View.VISIBLE
                    }
                })
    }

    // Groups the user's classes where isHeadMaster is 1 and classType is "ordinary" into
    // GradeBeans, then sorts them; when classes is null nothing is shown.
    private fun querySelfClass() {
        var classes = ShareUtils.getUserModuleNew().classes
        if (classes != null) {
            var list = ArrayList<GradeBean>()
            for (key in classes) {
                if (key.isHeadMaster == 1 && TextUtils.equals(key.classType, "ordinary")) {
                    var gradeBeanTemp: GradeBean? = null
                    // Scans the groups built so far for one whose grade equals the class's
                    // gradeNumSelf.
                    for (gaggle in list) {
                        if (gaggle.grade == key.gradeNumSelf) {
                            gradeBeanTemp = gaggle
                        }
                    }
                    if (gradeBeanTemp == null) {
                        // Writes back to the shared ClassBean: a class with grade 0 and
                        // gradeNumSelf 3 becomes grade 3 and opens GradeBean(3); a later class
                        // with gradeNumSelf 3 joins that group.
                        if (key.grade <= 0) {
                            key.grade = key.gradeNumSelf
                        }
                        gradeBeanTemp = GradeBean(key.grade)
                        list.add(gradeBeanTemp)
                    }
                    gradeBeanTemp.addClass(key)
                }
            }
            // Grades end up ascending, and the classes inside each grade are ascending by
            // classNum.
            if (list.size > 1) {
                list.sortBy { it.grade }
            }
            for (item in list) {
                var classList=item.classList
                if (classList.size > 1) {
                    classList.sortBy { it.classNum }
                }
            }
            showGrade(list)
        }

    }

    private fun showGrade(data: ArrayList<GradeBean>?) {
        // Each bind builds a fresh inner grid adapter from that grade's classList, so recycled
        // rows always show the current grade's classes.
        recyclerView.adapter = object : DataBindingAdapter<GradeBean>(this, R.layout.item_grade_for_classes, data) {
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val classBeanRecyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
                // Four classes per row within a grade.
                classBeanRecyclerView.layoutManager = GridLayoutManager(this@ShowSchoolClassActivity, 4)
                val adapter = DataBindingAdapter(this@ShowSchoolClassActivity, R.layout.item_class_in_grade, data!![position].classList)
                // Only taps on iv_class reach onClick(view, position, itemBean); other parts of
                // the class cell are not wired.
                adapter.partOnClickListeners = hashMapOf(Pair(R.id.iv_class, this@ShowSchoolClassActivity))
                classBeanRecyclerView.adapter = adapter
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery results must reach mediaManger for onGetRes to fire.
        mediaManger?.onActivityResult(requestCode, resultCode, data)
    }

    // A class tap opens the evaluation dialog for the "class" scope, ClassActivity for standard
    // "MM", and does nothing otherwise.
    override fun onClick(view: View, position: Int, itemBean: ClassBean) {
        if ("class" == evaOptionBean.scope)
            evaClass(itemBean)
        else if ("standard" == evaOptionBean.evalType && "MM" == evaOptionBean.honorCode)
            ClassActivity.openActivity(this, itemBean, intent.getSerializableExtra("eva_option_bean") as EvaOptionBean)
    }

    // Built once on the first tap and reused, so its listeners are registered only once.
    var evaClassDialog: EvaClassDialog? = null
    private fun evaClass(itemBean: ClassBean) {
        // While the reused dialog's fragment reports isCanEva false, further taps are ignored.
        if (evaClassDialog != null && evaClassDialog!!.evaFragment != null && !evaClassDialog!!.evaFragment!!.isCanEva) {
            return
        }
        if (evaClassDialog == null) {
            evaClassDialog = EvaClassDialog(this)
            if (evaClassDialog!!.evaFragment != null) {
                // A finished evaluation closes the dialog; the callback arguments are unused.
                evaClassDialog!!.evaFragment!!.setOnEvaListener { `object`, praise, score -> if (evaClassDialog != null) evaClassDialog!!.dismiss() }
            }
            if (evaClassDialog!!.evaFragment != null) {
                evaClassDialog!!.evaFragment!!.setOnNoEvaDataListener(EvaFragment.OnNoEvaDataListener { })
            }
            if (evaClassDialog!!.evaFragment != null) {
                evaClassDialog!!.evaFragment!!.setOnReadyEvaListener(OnReadyEvaListener { tag, evaBean ->
                    this@ShowSchoolClassActivity.evaBean = evaBean
                    val list = arrayListOf(VacationTypeBean("直接拍摄照片", "photo"),
                            VacationTypeBean("从手机相册选择", "image"),
                            VacationTypeBean("直接评价", "none")
                    )
                    BottomSelectDialog(this@ShowSchoolClassActivity, list, object : BottomSelectDialog.OnItemClickListener {
                        override fun onBottomMenuItemClick(vacationTypeBean: VacationTypeBean) {
                            // The activity is registered as receiver so picked media arrives in
                            // onGetRes.
                            if (mediaManger == null) {
                                mediaManger = MediaManger.newInstance()
                                mediaManger!!.setOnGetMediaResListener(this@ShowSchoolClassActivity)
                            }
                            when (vacationTypeBean.code) {
                                "photo" -> mediaManger?.getMediaRes(this@ShowSchoolClassActivity, 10002, 1)
                                "image" -> mediaManger?.getMediaRes(this@ShowSchoolClassActivity, 10001, 1)
                                "none" -> if (evaClassDialog != null && evaClassDialog!!.evaFragment != null) {
                                    evaClassDialog!!.evaFragment!!.eva(evaBean)
                                }
                            }
                        }
                    }).apply { setTitle("是否需要附上图片") }.show()
                })
            }
        }
        // Title and data are reset on every tap so the reused dialog reflects the class just
        // tapped.
        evaClassDialog!!.setTitle(itemBean.className)

        if (evaClassDialog!!.evaFragment != null) {
            evaClassDialog!!.evaFragment!!.setDataAndQuery(evaOptionBean, itemBean, null)
        }
        evaClassDialog!!.show()
    }

    var evaBean: EvaBean? = null
    // Only the first returned path is uploaded; an empty or null result uploads nothing.
    override fun onGetRes(type: Int, paths: java.util.ArrayList<String>?) {
        if (paths != null && paths.size > 0) {
            uploadFile(paths[0])
        }
    }

    private fun uploadFile(localImageFile: String) {
        // The loading dialog cannot be dismissed by the user, so it stays until an upload callback
        // dismisses it.
        val dialog = showLoading()
        dialog.setCanClickBGDismiss(false)
        dialog.setCancelable(false)
        QiNiuManger.getInstance().uploadFile(localImageFile, object : QiNiuManger.UploadListener {
            override fun onUploadStart(filePath: String?) {

            }

            override fun onUploadError(filePath: String?, errMsg: String?) {
                dismissLoading()
                // On failure evaBean is not evaluated, so the user must start the evaluation
                // again.
                ToastUtils.show("图片上传失败,请重新评价")
            }

            override fun onUploading(percent: Double) {
                // Progress from 0 to 1 is shown as a whole percent, e.g. 0.426 gives "42%".
                showLoading("上传中(${(100 * percent).toInt()}%)...")
            }

            override fun onUploadSuccess(filePath: String?, key: String?, url: String?) {
                dismissLoading()
                // The uploaded URL is attached to the bean stored by the ready listener before the
                // fragment evaluates it.
                evaBean?.attachPath = url
                if (evaClassDialog != null && evaClassDialog!!.evaFragment != null) {
                    evaClassDialog!!.evaFragment!!.eva(evaBean)
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun openActivity(activity: Activity, evaOptionBean: EvaOptionBean) {
            activity.startActivity(
                    Intent(activity, ShowSchoolClassActivity::class.java)
                            .putExtra("eva_option_bean", evaOptionBean)
            )
        }
    }
}
