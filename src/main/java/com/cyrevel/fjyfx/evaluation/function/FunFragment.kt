/*
 * Shows the user's function menu as a four-column grid built from
 * ShareUtils.getUserModuleNew().funMenuList, with the back button hidden and a "no data" panel
 * shown when the list is null or empty. onCreateView inflates the layout, and onViewCreated then
 * calls initView, which binds the list to a DataBindingAdapter. Taps that the adapter reports for
 * the R.id.iv_fun child come back to onClick, which hands the tapped UserMenu to
 * ActivityOpenUtils.openFromFunMenu.
 */
package com.cyrevel.fjyfx.evaluation.function

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu
import com.cyrevel.fjyfx.evaluation.utils.ActivityOpenUtils
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

class FunFragment : BaseFragment(), DataBindingAdapter.OnClickListener<UserMenu> {
    companion object {
        @JvmStatic
        fun newInstance() = FunFragment()
    }

    /**
     * The host activity is cast with "as", so this throws ClassCastException if the fragment is
     * attached to anything that is not a BaseActivity.
     */
    override fun onClick(view: View, position: Int, itemBean: UserMenu) {
        ActivityOpenUtils.openFromFunMenu(activity as BaseActivity, itemBean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_course, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The fragment's view and context are forced with !!, so this must only run once the layout is
     * inflated, as it does from onViewCreated.
     */
    private fun initView() {
        view!!.findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.action_bar_title).text = "应用"
        val adapter = DataBindingAdapter<UserMenu>(context!!, R.layout.item_function_select)
        adapter.dataList = ShareUtils.getUserModuleNew().funMenuList
        val dataList = adapter.dataList
        // This local named view shadows the fragment's view property, which is why the lines below
        // write this.view to reach the root layout.
        val view = view!!.findViewById<RelativeLayout>(R.id.rel_no_data)
        if (dataList == null || dataList.size == 0) {
            view.visibility = View.VISIBLE
            this.view!!.findViewById<TextView>(R.id.tv_no_data).text = "没有应用"
        } else {
            view.visibility = View.GONE
        }
        // The map key is a child view id inside each item, with this fragment as its listener.
        adapter.partOnClickListeners = hashMapOf(R.id.iv_fun to this)
        // Inside apply, context and adapter resolve to the RecyclerView's own properties, so
        // this.adapter is needed to assign the local adapter.
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
    }
}
