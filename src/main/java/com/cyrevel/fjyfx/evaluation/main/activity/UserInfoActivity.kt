/*
 * Shows and edits a user's profile: either the logged-in user or a student passed in the launching
 * intent, whose details are then fetched from the server. The profile becomes a list of
 * ItemInfoBean rows shown by a DataBindingAdapter. Tapping a row opens a sex picker or a numeric
 * input dialog that edits that row in place. A snapshot string of the avatar plus the rows' JSON,
 * taken when the list is first shown, is compared against the current state to show or hide the
 * save button. Saving first uploads a local avatar through QiNiuManger, then sends the fields,
 * updates userBean, persists userModuleNew and broadcasts the change before finishing.
 */
package com.cyrevel.fjyfx.evaluation.main.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.View

import com.bumptech.glide.Glide
import com.lornevik.glide.transformation.BitmapCircleTransformation
import com.lornevik.utils.GsonUtils
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.application.MyApp
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.main.bean.ItemInfoBean
import com.cyrevel.fjyfx.evaluation.manger.MediaManger
import com.cyrevel.fjyfx.evaluation.manger.QiNiuManger
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog
import com.cyrevel.fjyfx.evaluation.normal.dialog.InputDialog
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

import kotlin.collections.arrayListOf

import kotlinx.android.synthetic.main.activity_user_info.*

import retrofit2.Call

class UserInfoActivity : BaseActivity(), DataBindingAdapter.OnItemClickListener<ItemInfoBean>,
    View.OnClickListener, MediaManger.OnGetMediaResListener {
    /**
     * True when the loaded user's userType is "teacher". It is set in showUserInfo before the rows
     * are built, so it decides whether the teacher number row exists and which row gets the top
     * margin.
     */
    private var isTeacher: Boolean = false
    /**
     * Starts as the user's icon, becomes a local path after picking from the camera or album, and
     * becomes the uploaded URL after upload. updateUserInfo treats any non-empty value not
     * starting with "http" as a local file that must be uploaded first.
     */
    var userHead: String? = null
    /**
     * Created on the first avatar menu choice and kept so onActivityResult can forward results to
     * it.
     */
    private var mediaManager: MediaManger? = null
    /**
     * Non-null only when the intent carried "user_bean"; its presence switches the screen to
     * student mode.
     */
    private var studentBean: UserBean? = null
    /**
     * The user being shown and edited; in student mode it is replaced by the copy returned from
     * the server.
     */
    private lateinit var userBean: UserBean
    /**
     * Baseline for checkChange, built in showUserInfo from the same avatar-plus-JSON formula.
     */
    private var userInfoOri: String? = null

    override fun onGetRes(type: Int, paths: ArrayList<String>?) {
        // Only the first path is used; a null or empty list leaves the avatar and the save button
        // untouched.
        if (paths != null && paths.size > 0) {
            userHead = paths[0]
            if (userHead.isNullOrEmpty()) {
                Glide.with(this).load(userModuleNew.userBean.iconRes)
                    .transform(BitmapCircleTransformation(this)).into(ivHead)
            } else {
                Glide.with(this).load(userHead).error(userModuleNew.userBean.iconRes)
                    .transform(BitmapCircleTransformation(this)).into(ivHead)
            }
            // userHead is part of the snapshot, so a new avatar alone is enough to show the save
            // button.
            checkChange()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera or album result only reaches onGetRes if it is forwarded here.
        mediaManager?.onActivityResult(this, requestCode, resultCode, data)
    }


    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.iv_back -> {
                    // Asks to save first when there are unsaved changes.
                    checkChangeAndFinish()
                }

                R.id.tv_menu -> {
                    updateUserInfo()
                }

                R.id.ivHead -> {
                    var dialog: BottomSelectDialog = BottomSelectDialog(
                        this,
                        arrayListOf<VacationTypeBean>(
                            VacationTypeBean("相机拍照", "photo"),
                            VacationTypeBean("相册选择", "image")
                        ),
                        object : BottomSelectDialog.OnItemClickListener {
                            override fun onBottomMenuItemClick(vacationTypeBean: VacationTypeBean) {
                                // The listener is registered once, when the manager is first
                                // created, so repeated choices reuse it.
                                if (mediaManager == null) {
                                    mediaManager = MediaManger.newInstance()
                                    mediaManager?.setOnGetMediaResListener(this@UserInfoActivity)
                                }
                                // 10002: take a photo with the camera, 10001: pick from the album
                                when (vacationTypeBean.code) {
                                    "photo" -> {
                                        mediaManager?.getMediaRes(
                                            this@UserInfoActivity,
                                            10002,
                                            1,
                                            true
                                        )
                                    }
                                    "image" -> {
                                        mediaManager?.getMediaRes(
                                            this@UserInfoActivity,
                                            10001,
                                            1,
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    )
                    dialog.setTitle("图片选择方式")
                    dialog.setCancelButtonShow(true)
                    dialog.show()
                }
            }
        }
    }

    /**
     * Positive saves, and updateUserInfo finishes only when the server call succeeds. Any other
     * button finishes without saving. With no change, finishes at once.
     */
    private fun checkChangeAndFinish() {
        if (checkChange()) {
            val dialog = EnsureDialog(this, "提示", "个人信息已经修改,是否需要保存?",
                DialogInterface.OnClickListener { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        updateUserInfo()
                    } else {
                        finish()
                    }
                    // Dismissed in both branches so the dialog does not stay open over the save
                    // progress or a finishing activity.
                    dialog?.dismiss()
                })
            dialog.btNegative.setText("退出")
            dialog.btPositive.setText("保存")
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * Built in showUserInfo; in student mode it stays uninitialized until the info request
     * succeeds, which checkChange guards against.
     */
    private lateinit var dataBindingAdapter: DataBindingAdapter<ItemInfoBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        // getExtra must run first because initView picks the mode from studentBean.
        getExtra()
        initView()
    }

    private fun getExtra() {
        intent.getSerializableExtra("user_bean")?.let {
            studentBean = it as UserBean
            userBean = studentBean!!
        } ?: kotlin.run {
            // Without the extra, the logged-in user from userModuleNew is edited.
            userBean = userModuleNew.userBean
        }
    }

    private fun initView() {
        action_bar_title.text = "个人信息"
        tv_menu.text = "保存"
        tv_menu.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        ivHead.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        if (studentBean != null) {
            action_bar_title.text = "学生信息"
            // Student mode shows nothing until fresh details arrive from the server.
            queryStudentInfo()
        } else {
            showUserInfo()
        }
    }

    /**
     * Kept so onDestroy can cancel it.
     */
    private var userInfoCall: Call<BaseResponseNew<UserBean>>? = null
    private fun queryStudentInfo() {
        userInfoCall = RetrofitRequest.getInstance().normalRetrofit.getUserInfo(studentBean!!.id)
        userInfoCall!!.enqueue(object : BaseCallback<BaseResponseNew<UserBean>>() {
            override fun onSuccess(t: BaseResponseNew<UserBean>) {
                userBean = t.data
                showUserInfo()
            }

            override fun onFailed(code: Int, message: String?) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending calls so their callbacks do not run against a destroyed activity.
        userInfoCall?.cancel()
        updateUserInfoCall?.cancel()
    }

    private fun showUserInfo() {
        // Must be set before getUserInfoItems, which reads it.
        isTeacher = "teacher" == userBean.userType
        userHead = userBean.icon
        Glide.with(this@UserInfoActivity).load(userHead)
            .transform(BitmapCircleTransformation(this@UserInfoActivity))
            .error(userModuleNew.userBean.iconRes).into(ivHead)
        var itemBeans = getUserInfoItems(userBean)
        // Stored as a string, so later in-place edits to the row beans do not alter it. A null
        // userHead is written as "null" by the template, and checkChange builds its string the
        // same way, so the two still match.
        userInfoOri = "$userHead${GsonUtils.objectToJson(itemBeans)}"
        dataBindingAdapter = DataBindingAdapter(
            this@UserInfoActivity,
            R.layout.layout_item_user_info,
            itemBeans
        )
        dataBindingAdapter.onItemClickListener = this@UserInfoActivity
        recyclerView.adapter = dataBindingAdapter
    }

    /**
     * Rebuilt by each getUserInfoItems call and also handed to the adapter as its data, so edits
     * made through getInfoBean act on the same row objects the adapter shows.
     */
    private lateinit var userInfoList: ArrayList<ItemInfoBean>

    /**
     * Linear search by item code; returns the first match, or null when the row is absent. Callers
     * use !!, so TEACHER_NUM must only be looked up when isTeacher is true.
     */
    private fun getInfoBean(itemCode: String): ItemInfoBean? {
        for (temp in userInfoList) {
            if (temp.itemCode == itemCode) {
                return temp
            }
        }
        return null
    }

    fun getUserInfoItems(userBean: UserBean): ArrayList<ItemInfoBean>? {
        // Five density-independent units in pixels, truncated; for example, a density of 3.0 gives
        // 15.
        val margin = (MyApp.density * 5).toInt()
        // Row order is account, name, sex, teacher number (teachers only), mobile. Sex is always
        // index 2, which showSexSelectDialog relies on.
        userInfoList = ArrayList()
        userInfoList.add(
            ItemInfoBean(
                USER_CODE,
                "账号",
                userBean.userCode,
                "请输入账号",
                margin,
                false,
                true
            )
        )
        userInfoList.add(
            ItemInfoBean(
                USER_NAME,
                "姓名",
                userBean.userName,
                "未设置",
                0,
                false,
                true
            )
        )
        userInfoList.add(
            ItemInfoBean(
                USER_SEX,
                "性别",
                userBean.userSexStr,
                "请选择性别",
                0,
                true,
                false
            )
        )
        if (isTeacher) {
            userInfoList.add(
                ItemInfoBean(
                    TEACHER_NUM,
                    "师训号",
                    userBean.teacherNum,
                    "请输入师训号",
                    margin,
                    true,
                    true
                )
            )
        }
        userInfoList.add(
            ItemInfoBean(
                MOBILE,
                "手机号",
                userBean.mobile,
                "请输入手机号",
                if (isTeacher) 0 else margin,
                true,
                false
            )
        )
        return userInfoList
    }

    private fun updateUserInfo() {
        // Two passes. A local avatar is uploaded first, and the success callback stores the
        // returned URL and calls this method again. That URL starts with "http", so the second
        // pass goes straight to the server update.
        if (userHead.isNullOrEmpty().not() && userHead!!.startsWith("http").not()) {
            showLoading()
            QiNiuManger.getInstance().uploadFile(userHead, object : QiNiuManger.UploadListener {
                override fun onUploadStart(filePath: String?) {

                }

                override fun onUploading(percent: Double) {
                    // Percent is multiplied by 100, so 0.42 shows as 42%.
                    showLoading("头像上传中(${(percent * 100).toInt()}%)...")
                }

                override fun onUploadError(filePath: String?, errMsg: String?) {
                    dismissLoading()
                    ToastUtils.show("头像上传失败,请重新尝试!")
                }

                override fun onUploadSuccess(filePath: String?, key: String?, url: String?) {
                    userHead = url
                    updateUserInfo()
                }

            })
        } else {
            showLoading("更新用户信息中...")
            // The sex text is converted back with DataTransUtils, and non-teachers send an empty
            // teacher number.
            updateUserInfoCall =
                RetrofitRequest.getInstance().normalRetrofit.updateUserInfo(
                    userBean.id,
                    userHead,
                    getInfoBean(USER_NAME)!!.content,
                    DataTransUtils.getSexFromName(getInfoBean(USER_SEX)!!.content),
                    if (isTeacher) getInfoBean(TEACHER_NUM)!!.content else "",
                    getInfoBean(MOBILE)!!.content
                )
            updateUserInfoCall?.let {
                it.enqueue(object : BaseCallback<BaseResponseNew<Any>>() {
                    override fun onSuccess(t: BaseResponseNew<Any>?) {
                        // The local bean changes only after the server accepts the update; the
                        // avatar URL is written to logoUrl.
                        userBean.logoUrl = userHead
                        userBean.userName = getInfoBean(USER_NAME)!!.content
                        userBean.userSex = DataTransUtils.getSexFromName(
                            getInfoBean(USER_SEX)!!.content
                        )
                        if (isTeacher) {
                            userBean.teacherNum = getInfoBean(TEACHER_NUM)!!.content
                        }
                        userBean.mobile = getInfoBean(MOBILE)!!.content
                        ShareUtils.saveUserModuleNew(userModuleNew)
                        // Other screens holding user info can react to this broadcast.
                        sendBroadcast(Intent("com.cyrevel.fjyfx.evaluation.broadcast.UPDATE_USER_INFO"))
                        ToastUtils.show("个人信息更新成功")
                        dismissLoading()
                        finish()
                    }

                    override fun onFailed(code: Int, message: String?) {
                        // Only the loading indicator is cleared; edits stay on screen so saving
                        // can be retried.
                        dismissLoading()
                    }
                })
            }

        }

    }

    private var updateUserInfoCall: Call<BaseResponseNew<Any>>? = null
    override fun onItemClick(itemView: View, position: Int, itemBean: ItemInfoBean) {
        itemBean.let {
            val code=it.itemCode
            when (code) {
                // Account and name rows are not editable here.
                USER_CODE, USER_NAME -> {

                }
                USER_SEX -> {
                    showSexSelectDialog()
                }
                MOBILE -> {
                    // Mobile allows 11 numeric characters and teacher number allows 18, both
                    // through setLimit.
                    showInputDialog(it, 11, InputType.TYPE_CLASS_NUMBER, position)
                }
                TEACHER_NUM -> {
                    showInputDialog(it, 18, InputType.TYPE_CLASS_NUMBER, position)
                }
            }
        }
    }


    private fun showSexSelectDialog() {
        var vacationTypeBeans = arrayListOf<VacationTypeBean>(
            VacationTypeBean("男", "male"),
            VacationTypeBean("女", "female")
        )
        BottomSelectDialog(
            this@UserInfoActivity, vacationTypeBeans,
            object : BottomSelectDialog.OnItemClickListener {
                override fun onBottomMenuItemClick(vacationTypeBean: VacationTypeBean) {
                    var sexBean = getInfoBean(USER_SEX)!!
                    sexBean.content = vacationTypeBean.name
                    // Index 2 is the fixed position of the sex row in getUserInfoItems.
                    dataBindingAdapter.notifyItemChanged(2)
                    checkChange()
                }

            }).show()
    }

    /**
     * A textType of -1 leaves the dialog's default input type.
     */
    private fun showInputDialog(
        itemBean: ItemInfoBean,
        limit: Int,
        textType: Int,
        position: Int
    ) {
        var dialog: InputDialog = InputDialog(this,
            itemBean.hint,
            object : InputDialog.OnInputListener {
                override fun onInput(inputDialog: InputDialog, content: String) {
                    // Writes directly into the row bean, then refreshes that position and re-runs
                    // the change check.
                    itemBean.content = content
                    dataBindingAdapter.notifyItemChanged(position)
                    checkChange()
                }

            })
        dialog.setLimit(limit)
        dialog.setText(itemBean.content)
        if (textType != -1) {
            dialog.setInputType(textType)
        }
        dialog.show()
    }


    private fun checkChange(): Boolean {
        // Before the list exists there is nothing to compare, so no change is reported and the
        // save button is left alone.
        if (!::dataBindingAdapter.isInitialized) {
            return false
        }
        // Same formula as userInfoOri. Because rows are edited in place, setting a field back to
        // its original text makes the strings match again and hides the save button.
        val temp = "$userHead${GsonUtils.objectToJson(dataBindingAdapter.dataList)}"
        if (temp == userInfoOri) {
            tv_menu.visibility = View.GONE
            return false
        } else {
            tv_menu.visibility = View.VISIBLE
            return true
        }
    }

    /**
     * Item codes identify the rows for getInfoBean and onItemClick.
     */
    companion object {
        val USER_CODE: String = "userCode"
        val USER_NAME: String = "userName"
        val USER_SEX: String = "userSex"
        val TEACHER_NUM: String = "teacherNum"
        val MOBILE: String = "mobile"
    }
}
