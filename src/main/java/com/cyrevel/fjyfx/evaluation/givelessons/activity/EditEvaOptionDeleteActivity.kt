/*
 * Shows the evaluation items passed in through the intent in a four-column grid, lets the user
 * tick items by tapping their icons, and sends the ids of all ticked items in one delete request.
 * openActivity packs the type, class and list into extras and starts the screen for a result.
 * onCreate must call getExtra before initView and initData, because the list binding reads
 * hasExistEvaList and evaType. selectEvaList is the state shared by the tap handler, which adds
 * and removes items, the binder, which redraws check marks from it, and commitDelete, which turns
 * it into ids.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.widget.CheckBoxImageView

import java.io.Serializable

import retrofit2.Call

/**
 * 删除评价指标
 */
class EditEvaOptionDeleteActivity : BaseActivity(), View.OnClickListener, DataBindingAdapter.OnClickListener<EvaBean> {

    /**
     * Ticked items in tap order; an item is added only when its box turns checked, so it is not
     * added twice.
     */
    private lateinit var selectEvaList: MutableList<EvaBean>
    private lateinit var hasExistEvaList: ArrayList<EvaBean>
    private var classBean: ClassBean? = null
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private var deleteStandardEvalCall: Call<BaseResponseNew<*>>? = null
    /**
     * "good" gives the score a green background; any other value gives the other background.
     */
    private lateinit var evaType: String

    companion object {

        fun openActivity(activity: Activity, evaType: String, classBean: ClassBean, hasExistList: ArrayList<EvaBean>) {
            val intent = Intent(activity, EditEvaOptionDeleteActivity::class.java)
            intent.putExtra("eva_type", evaType)
            intent.putExtra("class_bean", classBean)
            intent.putExtra("data_list", hasExistList as Serializable)
            // The caller receives RESULT_OK for request code 1001 only after a successful delete.
            activity.startActivityForResult(intent, 1001)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_eva_option_delete)

        getExtra()
        initView()
        initData()

    }

    private fun getExtra() {
        // Each cast throws if its extra is missing or has another type.
        classBean = intent.getSerializableExtra("class_bean") as ClassBean
        @Suppress("UNCHECKED_CAST")
        hasExistEvaList = intent.getSerializableExtra("data_list") as ArrayList<EvaBean>
        evaType = intent.getStringExtra("eva_type")
    }

    private fun initView() {
        val title = findViewById<TextView>(R.id.action_bar_title)
        title.text = "删除指标"

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(this)
        val tvEnsure = findViewById<TextView>(R.id.btEnsure)
        tvEnsure.setOnClickListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
    }


    private fun initData() {
        // Must exist before showData, because binding a row reads it.
        selectEvaList = ArrayList()
        showData(hasExistEvaList)
    }


    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_back -> {
                // 返回
                finish()
            }

            R.id.btEnsure -> {
                // 确定删除
                commitDelete()
            }

        }

    }

    override fun onClick(view: View, position: Int, itemBean: EvaBean) {
        // The tapped view is the icon, so its parent is searched for the checkbox; img_icon and
        // img_check must therefore share a parent in item_eva.
        val parent = view.parent as View
        val cb = parent.findViewById<CheckBoxImageView>(R.id.img_check)

        cb.setChecked(!cb.isChecked, false)

        if (cb.isChecked) {
            // 选中
            selectEvaList.add(itemBean)
        } else {
            // 取消选中
            selectEvaList.remove(itemBean)
        }

        // The button label tracks the count: after two ticks it reads "删除指标(2)"; when none are
        // ticked it reads "请选择指标".
        if (selectEvaList.size == 0) {
            val btEnsure = findViewById<TextView>(R.id.btEnsure)
            btEnsure.text = "请选择指标"
        } else {
            val btEnsure = findViewById<TextView>(R.id.btEnsure)
            btEnsure.text = "删除指标" +
                    (if (selectEvaList.size > 0) "(" + selectEvaList.size + ")" else "")

        }

    }

    /**
     * 展示指标
     */
    private fun showData(data: ArrayList<EvaBean>) {
        val adapter = object : DataBindingAdapter<EvaBean>(this, R.layout.item_eva) {
            override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)

                val imgCheck = viewHolder.itemView.findViewById<CheckBoxImageView>(R.id.img_check)
                imgCheck.visibility = View.VISIBLE
                val itemBean = dataList!![position]
                // Rows are recycled, so the check state is restored from selectEvaList on every
                // bind rather than kept in the view.
                imgCheck.setChecked(selectEvaList.contains(itemBean), false)

                val evaScore = viewHolder.itemView.findViewById<TextView>(R.id.eva_score)
                val imgIcon = viewHolder.itemView.findViewById<ImageView>(R.id.img_icon)
                // 指标图标
                Glide.with(this@EditEvaOptionDeleteActivity).load(itemBean.icon)
                        .error(R.mipmap.icon_eva_default)
                        .placeholder(R.mipmap.icon_eva_default)
                        .into(imgIcon)
                // 指标名称
                val title = viewHolder.itemView.findViewById<TextView>(android.support.coreui.R.id.title)
                title.text = itemBean.title
                // 分数
                evaScore.text = itemBean.score.toString() + ""
                // 正负项
                evaScore.setBackgroundResource(if (evaType == "good") {
                    R.drawable.bg_style_round_green_40dp
                } else {
                    R.drawable.bg_style_round_fc714f_40dp
                })
            }
        }
        adapter.dataList = data
        // Only taps on the icon reach onClick; taps elsewhere on the row do not toggle selection.
        adapter.partOnClickListeners = hashMapOf(R.id.img_icon to this)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * 提交删除
     */
    @Suppress("UNCHECKED_CAST")
    private fun commitDelete() {
        // This guard also keeps ids non-empty, so the substring below cannot get a negative end.
        if (selectEvaList.size == 0) {
            ToastUtils.show("请选择指标")
            return
        }

        showLoading()

        // Ids 3 and 7 build "3,7,", and the substring drops the trailing comma to send "3,7".
        var ids = ""
        selectEvaList.forEach {
            ids = ids + it.id.toString() + ","
        }

        deleteStandardEvalCall = RetrofitRequest.getInstance().normalRetrofit.delEval(ids.substring(0, ids.length - 1)) as Call<BaseResponseNew<*>>
        deleteStandardEvalCall!!.enqueue(object : BaseCallback<BaseResponseNew<*>>() {
            override fun onSuccess(t: BaseResponseNew<*>?) {
                dismissLoading()
                setResult(android.app.Activity.RESULT_OK)
                ToastUtils.show("评价指标删除成功")
                finish()
            }

            // On failure the selection is kept and the screen stays open, so the user can try
            // again.
            override fun onFailed(code: Int, message: String?) {
                dismissLoading()
            }

        })

    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the callback from finishing or toasting on a destroyed activity.
        if (deleteStandardEvalCall != null) deleteStandardEvalCall!!.cancel()
    }

}
