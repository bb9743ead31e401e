/*
 * Builds the profile tab: a header with the user's name and avatar, a list of navigation rows
 * chosen by user type, and, in test builds, a label that switches the network base URL. The rows
 * are ItemInfoBean objects shown through a DataBindingAdapter, and onItemClick maps each row's
 * itemCode to an activity. A broadcast receiver is registered in onAttach and unregistered in
 * onDetach. It re-runs showUserInfo when the user-info update action arrives, so the header is
 * filled both when the view is created and on each such broadcast.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lornevik.glide.transformation.BitmapCircleTransformation
import com.lornevik.utils.VersionUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.http.RetrofitConfig
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.main.activity.FeedBackActivity
import com.cyrevel.fjyfx.evaluation.main.activity.MyEvaRecordActivity
import com.cyrevel.fjyfx.evaluation.main.activity.SettingActivity
import com.cyrevel.fjyfx.evaluation.main.activity.UserInfoActivity
import com.cyrevel.fjyfx.evaluation.main.bean.ItemInfoBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.normal.dialog.InputDialog
import com.cyrevel.fjyfx.evaluation.user.SelectSchoolActivity
import com.cyrevel.fjyfx.evaluation.utils.PackageUtils

class MineFragment : BaseFragment(), DataBindingAdapter.OnItemClickListener<ItemInfoBean>, View.OnClickListener {
    /**
     * Assigned in onAttach only when an activity is present; onDetach unregisters this same
     * instance.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Only the header view is handled here; tapping it opens the user info screen.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.viewHead) {
            if (activity != null) {
                (activity as BaseActivity).startActivity(Intent(activity, UserInfoActivity::class.java))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_mine, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the root, so view is non-null for the !! lookups in
        // initView.
        initView()
    }

    private fun initView() {
        showUserInfo()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Pixel size of the dp5 dimension, used as every row's top spacing.
        val gap = resources.getDimensionPixelSize(R.dimen.dp5)
        // The row list is not built when there is no context. Inside run, this is the context,
        // which is why the adapter receives this and the listener has to be written as
        // this@MineFragment.
        context?.run {
            val infoBeanList = ArrayList<ItemInfoBean>()

            // Row choice by userType: teacher gets my_eva and change_school; student gets neither;
            // any other value, null included, gets change_school only. feedback and setting are
            // always added, and the false argument hides every row's bottom line.
            if ("teacher" == userBean.userType) {
                infoBeanList.add(ItemInfoBean("my_eva", R.mipmap.icon_mine_my_eva, "我的评价", gap, false))
            }
            if ("student" != userBean.userType) {
                infoBeanList.add(ItemInfoBean("change_school", R.mipmap.icon_mine_change_school, "校区切换", gap, false))
            }

            infoBeanList.add(ItemInfoBean("feedback", R.mipmap.icon_mine_feedback, "问题反馈", gap, false))
            infoBeanList.add(ItemInfoBean("setting", R.mipmap.icon_mine_setting, "设置", gap, false))

            val adapter = DataBindingAdapter<ItemInfoBean>(this, R.layout.layout_item_user_info, infoBeanList)
            adapter.onItemClickListener = this@MineFragment
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
        showTestText()
    }

    /**
     * 测试版时显示版本号和当前baseUrl
     */
    internal fun showTestText() {
        // Non-test builds leave the label exactly as the layout defines it, with no listeners
        // attached.
        if (PackageUtils.isTestRelease()) {
            view!!.findViewById<TextView>(R.id.tvTest).text = "测试版本号:" + VersionUtils.getVersion(activity) + "\n" + RetrofitConfig.BaseUrl
            //点击更换
            view!!.findViewById<TextView>(R.id.tvTest).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Toggles between the two configured URLs; any current value other than
                    // BaseUrl_1 switches to BaseUrl_1.
                    if (RetrofitConfig.BaseUrl == RetrofitConfig.BaseUrl_1) {
                        RetrofitConfig.BaseUrl = RetrofitConfig.BaseUrl_2
                    } else {
                        RetrofitConfig.BaseUrl = RetrofitConfig.BaseUrl_1
                    }
                    RetrofitRequest.getInstance().setNormalRetrofitNull()
                    // Calling showTestText again refreshes the text and replaces both listeners on
                    // the same view.
                    showTestText()
                }
            })
            //长按设置为新的url
            view!!.findViewById<TextView>(R.id.tvTest).setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    val dialogContext = context!!
                    val dialogListener = object : InputDialog.OnInputListener {
                        override fun onInput(dialog: InputDialog?, content: String?) {
                            // The entered text becomes both the second URL and the active one, so
                            // later taps toggle between BaseUrl_1 and this value.
                            RetrofitConfig.BaseUrl_2 = content
                            RetrofitConfig.BaseUrl = content
                            RetrofitRequest.getInstance().setNormalRetrofitNull()
                            showTestText()
                        }
                    }
                    val inputDialog = InputDialog(dialogContext, "提示", dialogListener)
                    // Pre-fills the input with the current second URL so it can be edited rather
                    // than retyped.
                    inputDialog.setText(RetrofitConfig.BaseUrl_2)
                    inputDialog.show()
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and toggle the URL.
                    return true
                }
            })
        }
    }


    private fun showUserInfo() {
        // Guards the calls coming from the broadcast receiver, which can arrive when the fragment
        // has no activity or view.
        if (activity != null && view != null) {
            view!!.findViewById<TextView>(R.id.tvUserName).text = userBean.userName
            findViewById<View>(R.id.viewHead).setOnClickListener(this)

            // With no remote icon URL, the local iconRes is loaded directly. Otherwise the URL is
            // loaded and iconRes serves as the error fallback. Both are cropped to a circle.
            if (userBean.icon.isNullOrEmpty())
                Glide.with(this)
                        .load(userBean.iconRes)
                        .transform(BitmapCircleTransformation(activity))
                        .into((view!!.findViewById<ImageView>(R.id.ivHead)))
            else {
                Glide.with(this)
                        .load(userBean.icon)
                        .transform(BitmapCircleTransformation(activity))
                        .error(userBean.iconRes).into((view!!.findViewById<ImageView>(R.id.ivHead)))
            }

        }
    }

    override fun onItemClick(itemView: View, position: Int, itemBean: ItemInfoBean) {
        // Each itemCode created in initView has its own branch; any other code falls through and
        // does nothing.
        when (itemBean.itemCode) {
            "change_school" -> SelectSchoolActivity.openActivity(activity as BaseActivity, true)
            "feedback" -> {
                if (activity != null)
                    activity!!.startActivity(Intent(context, FeedBackActivity::class.java))
            }
            "setting" -> {
                if (activity != null) {
                    activity!!.startActivity(Intent(context, SettingActivity::class.java))
                }
            }
            "my_eva" -> {
                if (activity != null) {
                    activity!!.startActivity(Intent(context, MyEvaRecordActivity::class.java))
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters only while an activity is still attached, mirroring the condition under
        // which onAttach registered the receiver.
        if (activity != null) {
            activity!!.unregisterReceiver(broadcastReceiver)
        }

    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The receiver is registered on the hosting activity, so its lifetime follows this
        // attachment until onDetach.
        if (activity != null) {
            val filter = IntentFilter()
            filter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.UPDATE_USER_INFO")
            broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // onReceive acts only on the user-info update action, the same single action
                    // the filter was built with.
                    if ("com.cyrevel.fjyfx.evaluation.broadcast.UPDATE_USER_INFO" == intent?.action) {
                        showUserInfo()
                    }
                }
            }
            activity!!.registerReceiver(broadcastReceiver, filter)
        }
    }

    companion object {

        /**
         * Returns a new fragment with no arguments, typed as BaseFragment for callers.
         */
        fun newInstance(): BaseFragment {
            return MineFragment()
        }
    }
}
