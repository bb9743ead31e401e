/*
 * Settings screen listing four rows in a RecyclerView (password change, cache, version number,
 * update check), plus a sign-out button. initView builds the rows and the adapter. initData then
 * measures the cache directories in the background and writes the size into the cache row. Row
 * clicks are dispatched by item code: password opens another screen, cache clearing deletes files
 * after confirmation and resets the shown size, and update check shows a loader until the update
 * manager calls back. Sign-out, after confirmation, clears session state and returns to login.
 */
package com.cyrevel.fjyfx.evaluation.main.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.umeng.analytics.MobclickAgent
import com.lornevik.update.UpdateManager
import com.lornevik.utils.BackGroundTool
import com.lornevik.utils.FileDeleteTool
import com.lornevik.utils.FileMemoryTool
import com.lornevik.utils.ToastUtils
import com.lornevik.utils.VersionUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.login.LoginActivity
import com.cyrevel.fjyfx.evaluation.main.bean.ItemInfoBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(), DataBindingAdapter.OnItemClickListener<ItemInfoBean>,
    View.OnClickListener {

    // Row order is fixed by initView, and the size callbacks write to index 1, so index 1 must
    // remain the clear_cache row.
    lateinit var arrayListOf: ArrayList<ItemInfoBean>
    // Set in initView, and both cache callbacks call notifyItemChanged(1) on it, so initView must
    // run before initData.
    lateinit var dataBindingAdapter: DataBindingAdapter<ItemInfoBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initView()
        initData()

    }

    private fun initData() {
        // Only the success callback is handled: its memory text becomes row 1's content and that
        // row is redrawn. Progress and error leave the row unchanged.
        val fileMemoryTool =
            FileMemoryTool(object : FileMemoryTool.OnMemoryCalcListener {
                override fun onGetMemoryProgress(
                    filePath: String?,
                    length: Long,
                    totalLength: Long
                ) {
                }

                override fun onGetMemorySuccess(length: Long, memoryText: String?) {
                    arrayListOf[1].content = memoryText
                    dataBindingAdapter.notifyItemChanged(1)
                }

                override fun onGetMemoryError(msg: String?) {
                }

            })
        // Measures both the internal cache directory and the external one.
        fileMemoryTool.execute(cacheDir, externalCacheDir)
    }

    private fun initView() {
        action_bar_title.text = "设置"
        iv_back.setOnClickListener(this)
        tv_quit.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The same bottom margin is passed to every row.
        val bottomMargin = resources.getDimensionPixelSize(R.dimen.dp5)

        val version = VersionUtils.getVersion(this)

        // Only the version row gets extra text, the app version from VersionUtils; the other rows
        // pass flags only.
        arrayListOf = arrayListOf<ItemInfoBean>(
            ItemInfoBean("reset_pw", "密码修改", bottomMargin, false),
            ItemInfoBean("clear_cache", "清除缓存", bottomMargin, false),
            ItemInfoBean(
                "version_num",
                "版本号",
                version,
                "版本号",
                bottomMargin,
                false,
                false
            ),
            ItemInfoBean(
                "check_version",
                "检查更新",
                bottomMargin,
                false,
                true
            )
        )

        dataBindingAdapter = object :
            DataBindingAdapter<ItemInfoBean>(this, R.layout.layout_item_user_info, arrayListOf) {
            override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
                // Hides the row icon before the base binding runs, on every bind, since recycled
                // views are rebound.
                viewHolder.itemView.findViewById<View>(R.id.ivIcon).visibility = View.GONE
                super.onBindViewHolder(viewHolder, pos)
            }
        }
        dataBindingAdapter.onItemClickListener = this
        recyclerView.adapter = dataBindingAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_quit -> {
                quit()
            }
        }
    }


    private fun quit() {
        // Asks for confirmation before signing out. The dialog is dismissed on any button, and the
        // sign-out steps run only on the positive one.
        EnsureDialog(this, "提示", "是否退出当前账号?", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //清除网络请求单例
                    RetrofitRequest.getInstance().setNormalRetrofitNull()
                    MobclickAgent.onProfileSignOff()
                    //关闭所有界面
                    BackGroundTool.getInstance().closeAllActivity()
                    // The stored login flag and user module are cleared before LoginActivity
                    // starts, so the next screen sees a signed-out state.
                    ShareUtils.saveLoginState(false)
                    ShareUtils.saveUserModuleNew(null)
                    val intent = Intent(this@SettingActivity, LoginActivity::class.java)
                    startActivity(intent)
                }
            }

        }).show()
    }

    override fun onItemClick(itemView: View, position: Int, itemBean: ItemInfoBean) {
        // version_num rows are display only, and any code not listed here shows a placeholder
        // toast.
        when (itemBean.itemCode) {
            "reset_pw" -> {
                startActivity(Intent(this, ChangePWActivity::class.java))
            }
            "clear_cache" -> {
                EnsureDialog(
                    this,
                    "提示",
                    "是否要清除缓存?",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Only the positive button clears the cache; the dialog is dismissed
                            // afterwards either way.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                clearCache()
                            }
                            dialog?.dismiss()
                        }

                    }).show()
            }
            "check_version" -> {
                //检查版本
                checkVersion()
            }
            "version_num" -> {
            }
            else -> {
                ToastUtils.show("功能安排中")
            }
        }
    }

    private fun checkVersion() {
        // The loader is dismissed in the callback whatever the result flags say.
        showLoading()
        UpdateManager.newInstance().checkVersion(
            this,
            packageName,
            true,
            object : UpdateManager.OnUpdateCallback {
                override fun onUpdate(index: Int, isUpdate: Boolean, isLatestVersion: Boolean) {
                    dismissLoading()
                }

            })
    }

    private fun clearCache() {
        val fileDeleteTool = FileDeleteTool(object : FileDeleteTool.OnFileDeleteListener {
            override fun onFileDeleteSuccess() {
                // Writes into the same row that the size calculation filled, showing a zero size
                // without measuring again.
                arrayListOf[1].content = "0.0M"
                dataBindingAdapter.notifyItemChanged(1)
            }

            override fun onFileDeleteError(msg: String?) {
            }

            override fun onFileDeleteProgress(filePath: String?) {
            }

        })
        // Deletes within the same two cache directories that initData measured; the two leading
        // flags are passed as given.
        fileDeleteTool.execute(false, false, cacheDir, externalCacheDir)
    }


}
