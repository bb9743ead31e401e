/*
 * Lets the user pick evaluation options from a server library and attach them to a class. onCreate
 * reads the class, the options already attached and the evaluation type from the intent, sets up
 * the views, then runs query. query drops fetched options whose title is already attached and
 * hands the rest to showData, which builds a four-column grid. Tapping an icon toggles that option
 * in selectEvaList and relabels the confirm button. commitAdd sends the chosen evalCodes and ends
 * the screen with RESULT_OK, as does a RESULT_OK returned from the custom-option screen.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.utils.EvaShareUtils
import com.cyrevel.fjyfx.evaluation.widget.CheckBoxImageView

import java.io.Serializable

import retrofit2.Call

class EditEvaOptionAddActivity : BaseActivity(), View.OnClickListener, DataBindingAdapter.OnClickListener<EvaBean>, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The grid is rebuilt after the query and its check marks come from selectEvaList, so
        // stale entries would keep the old count and still be committed.
        selectEvaList.clear()
        findViewById<TextView>(R.id.btEnsure).text = "请选择指标"
        query()
    }

    override fun onClick(view: View, position: Int, itemBean: EvaBean) {
        // Only img_icon clicks reach here, as set up in showData, so the check box is found
        // through the icon's parent.
        val imgCheck = view.parent as View
        val imgSelect = imgCheck.findViewById<CheckBoxImageView>(R.id.img_check)
        imgSelect.setChecked(!imgSelect.isChecked, false)
        if (imgSelect.isChecked) {
            this.selectEvaList.add(itemBean)
        } else {
            // remove here and contains in onBindViewHolder both compare with EvaBean's equals.
            this.selectEvaList.remove(itemBean)
        }

        if (selectEvaList.size == 0) {
            findViewById<TextView>(R.id.btEnsure).text = "请选择指标"
        } else {
            // For example, after three options are selected the button reads 添加指标(3).
            findViewById<TextView>(R.id.btEnsure).text = "添加指标${if (selectEvaList.size > 0) "(${selectEvaList.size})" else ""}"
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_menu -> {
                // Whatever that screen returns comes back through onActivityResult below.
                EditEvaOptionCreateActivity.openActivity(this, evaType, classBean)
            }
            R.id.btEnsure -> {
                commitAdd()
            }
        }

    }

    /**
     * Every query call reassigns this, so onDestroy cancels only the latest request.
     */
    private lateinit var standardEvalCall: Call<BaseListResponseNew<EvaBean>>
    private lateinit var classBean: ClassBean
    /**
     * Stays null until commitAdd first runs.
     */
    private var saveStandardEvalCall: Call<BaseResponseNew<*>>? = null
    private lateinit var evaType: String
    /**
     * Created in initData and cleared on refresh; the confirm button label and commitAdd both read
     * it.
     */
    private lateinit var selectEvaList: ArrayList<EvaBean>
    /**
     * The options the class already has; query uses their titles to filter the fetched list.
     */
    private lateinit var hasExistEvaList: ArrayList<EvaBean>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_eva_option)
        // getExtra must run before initData, because the query callback reads hasExistEvaList, and
        // commitAdd and onActivityResult read classBean and evaType.
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        classBean = intent.getSerializableExtra("class_bean") as ClassBean
        // Requires the extras written by openActivity; a null class_bean fails the non-null cast
        // to ClassBean.
        hasExistEvaList = intent.getSerializableExtra("data_list") as ArrayList<EvaBean>
        evaType = intent.getStringExtra("eva_type")

    }

    private fun initView() {
        findViewById<TextView>(R.id.action_bar_title).text = "添加指标"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_menu).text = "自定义指标"
        findViewById<TextView>(R.id.tv_menu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_menu).setOnClickListener(this)
        findViewById<TextView>(R.id.btEnsure).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(*DataTransUtils.getSchemeColors())
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        // The spinner shows from the start and is turned off in both query callbacks.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        findViewById<TextView>(R.id.tv_no_data).text = "未查询到评价指标库或没有可用的指标库"
        findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE

    }

    private fun initData() {
        selectEvaList = ArrayList()
        query()
    }

    private fun query() {
        standardEvalCall = RetrofitRequest.getInstance().normalRetrofit.getStandardEval("2", "discipline")
        standardEvalCall.enqueue(object : BaseCallback<BaseListResponseNew<EvaBean>>() {
            override fun onSuccess(t: BaseListResponseNew<EvaBean>) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

                // keep only options whose title is not already present
                var evaList = ArrayList<EvaBean>()
                // Matches by title, not evalCode. For example, attached titles {A, B} and fetched
                // {A, C, D} leave C and D.
                for (i in t.data.indices) {
                    var flag = false
                    for (j in hasExistEvaList.indices) {
                        if (hasExistEvaList[j].title == t.data[i].title) {
                            flag = true
                        }
                    }
                    if (!flag) {
                        evaList.add(t.data[i])
                    }
                }
                showData(evaList)
            }

            override fun onFailed(code: Int, message: String?) {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                // Passing null rather than an empty list selects the "not found" message instead
                // of the "none available" one.
                showData(null)
            }
        })
    }

    private fun showData(data: ArrayList<EvaBean>?) {
        if (data == null) {
            findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_data).text = "未查询到评价指标库"
        } else {
            if (data!!.size == 0) {
                findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_no_data).text = "没有可用的评价指标库"
            } else {
                findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE

            }

        }
        // A new adapter is built on every call; onBindViewHolder takes check state from
        // selectEvaList, so rebinding keeps the selection visible.
        val adapter = object : DataBindingAdapter<EvaBean>(this@EditEvaOptionAddActivity, R.layout.item_eva) {
            override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
                super.onBindViewHolder(viewHolder, pos)
                (viewHolder.itemView.findViewById<View>(R.id.img_check) as CheckBoxImageView).visibility = View.VISIBLE
                val itemBean = dataList!![pos]
                (viewHolder.itemView.findViewById<View>(R.id.img_check) as CheckBoxImageView).setChecked(selectEvaList.contains(itemBean), false)
                val evaScore = viewHolder.itemView.findViewById<View>(R.id.eva_score) as TextView
                val imgIcon = viewHolder.itemView.findViewById<ImageView>(R.id.img_icon)
                Glide.with(this@EditEvaOptionAddActivity).load(itemBean.icon).error(R.mipmap.icon_eva_default).placeholder(R.mipmap.icon_eva_default).into(imgIcon)
                (viewHolder.itemView.findViewById<View>(R.id.title) as TextView).text = itemBean.title
                evaScore.text = itemBean.score.toString()
                // Any evaType other than "good" gets the second background.
                if (evaType == "good") {
                    evaScore.setBackgroundResource(R.drawable.bg_style_round_green_40dp)
                } else {
                    evaScore.setBackgroundResource(R.drawable.bg_style_round_fc714f_40dp)
                }
            }
        }
        adapter.dataList = data
        // Only taps on the icon are routed to onClick(view, position, itemBean).
        adapter.partOnClickListeners = hashMapOf(R.id.img_icon to this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    private fun commitAdd() {
        // The empty-selection guard also keeps the later substring from running on an empty
        // string.
        if (selectEvaList.size == 0) ToastUtils.show("请选择指标") else {
            showLoading()
            var str = ""
            for (i in selectEvaList.indices) {
                // For example, codes a and b build "a,b," and the trailing comma is cut off to
                // send "a,b".
                str += selectEvaList[i].evalCode + ","
            }
            saveStandardEvalCall = RetrofitRequest.getInstance().normalRetrofit.saveStandardEval(classBean.classCode, classBean.disciplineCode, evaType, str.substring(0, str.length - 1))
            saveStandardEvalCall!!.enqueue(object : BaseCallback<BaseResponseNew<*>>() {
                override fun onSuccess(t: BaseResponseNew<*>?) {
                    dismissLoading()
                    // Cached options are cleared so later screens reload them after the change.
                    EvaShareUtils.clearEvalOptions()
                    this@EditEvaOptionAddActivity.setResult(Activity.RESULT_OK)
                    ToastUtils.show("评价指标添加成功")
                    finish()
                }

                override fun onFailed(code: Int, message: String?) {
                    // On failure only the loading dialog closes; the selection stays so the user
                    // can retry.
                    dismissLoading()
                }
            })
        }
    }


    companion object {
        fun openActivity(activity: Activity, evaType: String, classBean: ClassBean?, evaList: ArrayList<EvaBean>) {
            val intent = Intent(activity, EditEvaOptionAddActivity::class.java)
            intent.putExtra("eva_type", evaType)
            intent.putExtra("data_list", evaList as Serializable)
            intent.putExtra("class_bean", classBean as Serializable?)
            // The caller gets RESULT_OK under request code 1005 after a successful add.
            activity.startActivityForResult(intent, 1005)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any child returning RESULT_OK closes this screen and
        // passes RESULT_OK on.
        if (resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK)
            EvaShareUtils.clearEvalOptions()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.saveStandardEvalCall?.cancel()
        // standardEvalCall is always assigned, because onCreate runs query through initData.
        this.standardEvalCall.cancel()
    }

}
