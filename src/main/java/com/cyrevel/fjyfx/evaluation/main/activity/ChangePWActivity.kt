/*
 * Screen for changing the password. commit reads the three fields, checks them in a fixed order,
 * and shows a toast and stops at the first failure. When every check passes, it sends the user
 * code and the MD5 hashes of the old and new passwords through Retrofit. isLoading blocks a second
 * submit while a request is pending, and onDestroy cancels the stored call.
 */
package com.cyrevel.fjyfx.evaluation.main.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils
import com.cyrevel.fjyfx.evaluation.utils.imgSelect.MD5Utils

import retrofit2.Call

class ChangePWActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set to true just before the request, and reset to false in both onSuccess and onFailed, so
     * the button works again once the request finishes either way.
     */
    private var isLoading: Boolean = false
    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    private var updatePwdCall: Call<BaseResponseNew<Any>>? = null

    override fun onClick(v: View?) {

        // v!! depends on onClick being reached only through the listeners that initView sets.
        when (v!!.id) {
            R.id.btEnsure -> if (!isLoading) {
                commit()

            } else {
                ToastUtils.show("请稍候重试!")
            }

            R.id.iv_back -> finish()
        }
    }

    private fun commit() {

        val oldPW = (findViewById<View>(R.id.etOldPW) as EditText).text.toString()
        if (oldPW.isEmpty()) {
            ToastUtils.show("请输入旧密码")
            return
        }
        val newPW = (findViewById<View>(R.id.etNewPW) as EditText).text.toString()
        if (newPW.isEmpty()) {
            ToastUtils.show("请输入新密码")
            return
        }
        // Only the lower limit of 6 characters is checked. For example, "abc 12" passes this
        // length check but then fails the space check below.
        if (newPW.length < 6) {
            ToastUtils.show("请输入6-16位新密码")
            return
        }
        if (newPW.contains(" ")) {
            ToastUtils.show("新密码不能包含空格")
            return
        }

        val newPWAgain = (findViewById<View>(R.id.etNewPWAgain) as EditText).text.toString()
        if (newPWAgain.isEmpty()) {
            ToastUtils.show("请再次输入新密码")
            return
        }
        if (newPWAgain.length < 6) {
            ToastUtils.show("请再次输入6-16位新密码")
            return
        }
        if (newPWAgain.contains(" ")) {
            ToastUtils.show("新密码不能包含空格")
            return
        }


        // This comparison runs only after both new-password fields have passed the same checks one
        // by one.
        if (newPW != newPWAgain) {
            ToastUtils.show("新密码前后输入不一致")
            return
        }

        // Compares the plain texts before hashing, so an unchanged password is caught without a
        // request.
        if (newPW == oldPW) {
            ToastUtils.show("新旧密码一致,请重新输入新密码!")
            return
        }

        isLoading = true
        showLoading()
        // Only MD5 hashes of the passwords go into the request. The user code is read from the
        // module stored in ShareUtils.
        updatePwdCall = RetrofitRequest.getInstance().normalRetrofit.updatePwd(ShareUtils.getUserModuleNew().userBean.userCode, MD5Utils.getMD5Code(oldPW), MD5Utils.getMD5Code(newPW))

        updatePwdCall?.enqueue(object : BaseCallback<BaseResponseNew<*>>() {
            override fun onSuccess(t: BaseResponseNew<*>?) {
                dismissLoading()
                // Saves the new password only after the server has accepted the change, then
                // closes the screen.
                ShareUtils.savePassword(newPW)
                ToastUtils.show("密码修改成功")
                isLoading = false
                finish()
            }

            // On failure the screen stays open with its input, so the user can submit again.
            override fun onFailed(code: Int, message: String?) {
                dismissLoading()
                isLoading = false
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels a request that may still be pending when the screen is closed.
        if (updatePwdCall != null) {
            updatePwdCall!!.cancel()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pw)
        initView()

    }

    /**
     * Both clickable views use this activity as their listener, so every click goes through
     * onClick.
     */
    private fun initView() {
        (findViewById<View>(R.id.action_bar_title) as TextView).text = "密码修改"
        (findViewById<View>(R.id.iv_back) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.btEnsure) as TextView).setOnClickListener(this)

    }

}
