/*
 * Shows an evaluation list as a four-column grid of icons and appends an extra add tile at the
 * end. The list, type and class come from the arguments bundle that newInstance fills. getExtra
 * reads them, initView sets the grid, and initData builds the adapter, in that order. showEvaList
 * is public and builds a new adapter on every call. Only taps on a tile's icon reach onClick,
 * which opens EditEvaOptionAddActivity when the tapped tile is the add tile.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EditEvaOptionAddActivity
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter

class EditEvaOptionFragment : BaseFragment(), DataBindingAdapter.OnClickListener<EvaBean> {

    private lateinit var recyclerView: RecyclerView
    private var evaList: ArrayList<EvaBean>? = null
    private var classBean: ClassBean? = null
    private var evaType: String? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment's whole view is this bare RecyclerView, with no layout inflated. context!!
        // throws if the fragment is not attached.
        recyclerView = RecyclerView(context!!)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getExtra must run before initData, because initData shows the evaList that getExtra has
        // just read.
        getExtra()
        initView()
        initData()
    }

    private fun initView() {
        val manager = GridLayoutManager(activity, 4)
        recyclerView.layoutManager = manager
    }

    private fun getExtra() {
        arguments?.apply {
            if (containsKey("eva_type")) {
                // newInstance always stores a non-null String under this key, so the !! only
                // throws when the bundle was built some other way.
                evaType = getString("eva_type")!!
            }
            if (containsKey("data_list")) {
                // If newInstance was given a null list, getSerializable returns null and evaList
                // stays null. The cast is unchecked.
                getSerializable("data_list")?.let { evaList = it as ArrayList<EvaBean> }
            }
            if (containsKey("class_bean")) {
                getSerializable("class_bean")?.let { classBean = it as ClassBean }
            }
        }
    }

    private fun initData() {
        showEvaList(evaList)
    }


    override fun onClick(view: View, position: Int, itemBean: EvaBean) {
        if (itemBean.isAddEvaOption()) {
            // evaType!! throws if the fragment was created without "eva_type". A null evaList is
            // passed on as a new empty list, and it never contains the add tile.
            EditEvaOptionAddActivity.openActivity(activity as Activity, evaType!!, classBean, evaList ?: ArrayList())
        }
    }


    fun showEvaList(arrayList: ArrayList<EvaBean>?) {
        // Keeps the list the caller passed, without the add tile, so that onClick later hands that
        // plain list to the add activity.
        this.evaList = arrayList
        val context: Context? = context
        if (context != null) {
            // When the fragment has no context, only evaList is updated and the grid keeps its old
            // adapter.
            recyclerView.adapter = object : DataBindingAdapter<EvaBean>(context, R.layout.item_eva) {
                override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
                    super.onBindViewHolder(viewHolder, pos)
                    val activity: FragmentActivity? = this@EditEvaOptionFragment.activity
                    if (activity != null) {
                        // dataList is the list from getTransList, so the last position is always
                        // the add tile.
                        val bean: EvaBean = dataList!![pos]
                        val score: TextView = viewHolder.itemView.findViewById<View>(R.id.eva_score) as TextView
                        val icon: ImageView = viewHolder.itemView.findViewById<ImageView>(R.id.img_icon)
                        if (bean.isAddEvaOption()) {
                            Glide.with(activity).load(bean.iconRes).into(icon)
                            score.visibility = View.GONE
                        } else {
                            Glide.with(activity).load(bean.icon).error(R.mipmap.icon_eva_default).placeholder(R.mipmap.icon_eva_default).into(icon)
                            score.visibility = View.VISIBLE
                        }
                        val evaName: TextView = viewHolder.itemView.findViewById<View>(R.id.title) as TextView
                        evaName.setText(bean.title)
                        score.setText(bean.score.toString())
                        // The score badge is green only when evaType is exactly "good", and uses
                        // the other background for any other value, including null. The add tile
                        // gets a background too, but its badge is hidden.
                        score.setBackgroundResource(if (evaType == "good") R.drawable.bg_style_round_green_40dp else R.drawable.bg_style_round_fc714f_40dp)
                    }
                }
            }.let {
                it.dataList = getTransList(arrayList)
                // Only views with id img_icon are wired to onClick, so a tap elsewhere on a tile
                // does nothing.
                it.partOnClickListeners = hashMapOf(R.id.img_icon to this@EditEvaOptionFragment)
                it
            }
        }
    }

    private fun getTransList(evaList: ArrayList<EvaBean>?): ArrayList<EvaBean> {
        // Builds a new list with the add tile last. For example, [A, B] becomes [A, B, add], and
        // null becomes [add]. Inserting the input at index 0 puts it before the add tile and
        // leaves the caller's list unchanged.
        val addBean = EvaBean("添加指标", R.mipmap.icon_eva_add)
        addBean.isAddEvaOption = true
        val newList = arrayListOf(addBean)
        evaList?.apply {
            newList.addAll(0, this)
        }
        return newList
    }

    companion object {

        /**
         * arrayList may be null. classBean is non-null here, although the fragment's own field is
         * nullable.
         */
        fun newInstance(evaType: String, arrayList: ArrayList<EvaBean>?, classBean: ClassBean): EditEvaOptionFragment {
            val args = Bundle()
            args.putString("eva_type", evaType)
            args.putSerializable("data_list", arrayList)
            args.putSerializable("class_bean", classBean)
            val fragment = EditEvaOptionFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
