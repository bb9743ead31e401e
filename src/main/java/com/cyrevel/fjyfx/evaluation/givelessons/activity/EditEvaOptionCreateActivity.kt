/*
 * Collects a custom evaluation indicator (a typed name, a tag picked from a server list, and an
 * icon) and submits it, returning RESULT_OK to the opener on success. Callers start it through
 * openActivity, which packs a type string and a ClassBean into the intent. onCreate reads those
 * extras before building the views. Tags are fetched once, cached, and offered in a
 * BottomSelectDialog whose choice sets vacationTypeBean. The icon URL arrives from
 * EditEvaOptionSelectIconActivity via onActivityResult, and both pending network calls are kept in
 * fields so onDestroy can cancel them.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout

import retrofit2.Call

class EditEvaOptionCreateActivity : BaseActivity(), View.OnClickListener {


    /**
     * Tag cache: null means not loaded yet, so queryMark requests it; once filled, later taps
     * reuse it without a network call.
     */
    private var evaMarkList: ArrayList<EvaBean>? = null
    /**
     * Tag chosen in the dialog; commit refuses to submit while it is null.
     */
    private var vacationTypeBean: VacationTypeBean? = null
    /**
     * Set in getExtra and passed unchanged as the type argument of saveCustomizeEval.
     */
    private lateinit var evaType: String

    private var standardEval: Call<BaseListResponseNew<EvaBean>>? = null

    private fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_eva_option_create)
        // Must run before initView, because initView reads classBean.disciplineName and reading
        // the lateinit field earlier would throw.
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        evaType = intent.getStringExtra("eva_type")
        classBean = intent?.getSerializableExtra("class_bean") as ClassBean
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        (findViewById<TextView>(R.id.action_bar_title)).text = "自定义指标"
        findViewById<ChoiceLayout>(R.id.choice_eva_mark).setOnClickListener(this)
        findViewById<TextView>(R.id.btEnsure).setOnClickListener(this)
        // The name is typed by the user into this field; commit reads its value directly.
        findViewById<ChoiceLayout>(R.id.choice_eva_name).setEditEnable(true)
        findViewById<ChoiceLayout>(R.id.choice_eva_discipline).value = classBean.disciplineName
        findViewById<ImageView>(R.id.iv_eva_icon).setOnClickListener(this)


    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btEnsure -> commit()
            R.id.choice_eva_mark -> queryMark()
            // The chosen icon comes back through onActivityResult.
            R.id.iv_eva_icon -> EditEvaOptionSelectIconActivity.openActivity(this)
        }
    }

    private lateinit var classBean: ClassBean
    private var iconUrl: String? = null
    /**
     * Checks run in order icon, name, tag, and the first missing one shows its toast and returns
     * without a request. Example: icon picked but name empty shows the name toast, and the tag is
     * not checked.
     */
    private fun commit() {
        if (TextUtils.isEmpty(iconUrl)) {
            ToastUtils.show("请选择图标");
            return;
        }
        if (TextUtils.isEmpty(findViewById<ChoiceLayout>(R.id.choice_eva_name).value)) {
            ToastUtils.show("请选择指标名字");
            return;
        } else if (vacationTypeBean == null) {
            ToastUtils.show("请选择指标标签");
            return;
        }

        showLoading();
        // Sends class code, discipline code, typed name, evaType, iconUrl and the chosen tag's
        // code; kept in a field so onDestroy can cancel it.
        saveCustomizeEval = RetrofitRequest.getInstance().getNormalRetrofit().saveCustomizeEval(
                classBean.getClassCode(),
                classBean.getDisciplineCode(),
                findViewById<ChoiceLayout>(R.id.choice_eva_name).value,
                evaType,
                iconUrl,
                vacationTypeBean!!.getCode(),
                1
        )
        saveCustomizeEval!!.enqueue(object : BaseCallback<BaseResponseNew<*>>() {
            override fun onSuccess(t: BaseResponseNew<*>?) {
                dismissLoading()
                // The opener started this screen with request code 1001 and receives this result.
                setResult(Activity.RESULT_OK)
                finish()
            }

            // Failure only hides loading; the screen stays open with its inputs, so the user can
            // press confirm again.
            override fun onFailed(code: Int, message: String?) {
                dismissLoading()

            }
        });
    }

    private fun queryMark() {
        if (evaMarkList == null) {
            showLoading()
            standardEval = RetrofitRequest.getInstance().normalRetrofit.getStandardEval("1", "discipline")
            standardEval!!.enqueue(object : BaseCallback<BaseListResponseNew<EvaBean>>() {
                override fun onSuccess(t: BaseListResponseNew<EvaBean>) {
                    // Cached before the dialog opens; on failure the cache stays null, so the next
                    // tap requests again.
                    evaMarkList = t.data
                    dismissLoading()
                    showSelectMarkDialog()
                }

                override fun onFailed(code: Int, message: String?) {
                    dismissLoading()
                }
            });
        } else {
            showSelectMarkDialog()
        }

    }

    private fun showSelectMarkDialog() {
        // A null or empty list shows a toast instead of the dialog.
        if (evaMarkList != null && evaMarkList!!.size > 0) {
            val list = ArrayList<VacationTypeBean>()
            // Each EvaBean becomes a VacationTypeBean with evalCode as code and title as name;
            // that code is what commit sends.
            for (t in evaMarkList!!) {
                val vacationTypeBean = VacationTypeBean()
                vacationTypeBean.code = t.evalCode
                vacationTypeBean.setName(t.getTitle())
                list.add(vacationTypeBean)
            }

            val dialog = BottomSelectDialog(
                    this,
                    list,
                    object : BottomSelectDialog.OnItemClickListener {
                        override fun onBottomMenuItemClick(item: VacationTypeBean) {
                            // Assigns the class field, since the loop's local of the same name is
                            // out of scope here.
                            vacationTypeBean = item;
                            findViewById<ChoiceLayout>(R.id.choice_eva_mark).value = item.getName()
                        }
                    })
            dialog.setTitle("请选择指标标签");
            dialog.setCancelButtonShow(true);
            dialog.show();
        } else {
            ToastUtils.show("没有评价标签可以选择")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The requestCode is not checked. Any OK result stores the returned URL for commit's check
        // and loads it into the icon view.
        if (resultCode == Activity.RESULT_OK) {
            iconUrl = data?.getStringExtra("img_url")
            Glide.with(this).load(iconUrl).into(findViewById<ImageView>(R.id.iv_eva_icon))
        }
    }

    private var saveCustomizeEval: Call<BaseResponseNew<*>>? = null
    /**
     * Cancels whichever requests are still pending when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        standardEval?.cancel()
        saveCustomizeEval?.cancel()
    }

    companion object {
        /**
         * Starts for result with request code 1001, passing the type and ClassBean that getExtra
         * reads back.
         */
        fun openActivity(baseActivity: BaseActivity, type: String, classBean: ClassBean) {
            val intent = Intent(baseActivity, EditEvaOptionCreateActivity::class.java)
            intent.putExtra("eva_type", type)
            intent.putExtra("class_bean", classBean);
            baseActivity.startActivityForResult(intent, 1001)
        }
    }
}
