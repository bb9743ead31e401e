/*
 * Sends the Retrofit requests for NFC wristband binding and reports each outcome through
 * NFCBindCallback. bindNfc with an empty id removes the binding. queryStudentByNfc with tag
 * "checkAndBind" first checks whether the wristband already belongs to someone. If a student is
 * found, it reports error code 1 plus that student. If the server answers with the no-result code,
 * it goes on to bindNfc. Other tags only report the student found.
 */
package com.cyrevel.fjyfx.evaluation.bindnfc;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassInfoBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.bean.NFCStudentBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.http.HttpResultCode;

public class NFCBindModel {
    private NFCBindCallback mCallback;
    private RetrofitService mRetrofit;

    public NFCBindModel(NFCBindCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    public void bindNfc(UserBean userBean, String nfcBeanId, int pos) {
        mRetrofit.updateStudentNfcIdNo(userBean.getStudentId(), userBean.getClassCode(), nfcBeanId).enqueue(new BaseCallback<BaseResponseNew>(false) {
            @Override
            public void onSuccess(BaseResponseNew brn) {
                // The local bean is updated only after the server accepts the change, so the list
                // can redraw the new state. An empty id clears it.
                userBean.setIdno(nfcBeanId);
                // isBind is true for a non-empty id, so an unbind reports false.
                mCallback.onBindSuccess(!TextUtils.isEmpty(nfcBeanId), pos);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Error code 1 is passed on without a toast; any other code shows the server
                // message first.
                if (errorCode != 1) {
                    ToastUtils.show(message);
                }
                mCallback.onBindError(!TextUtils.isEmpty(nfcBeanId), errorCode);
            }
        });
    }

    public void queryStudentByNfc(final UserBean userBean, final String nfcBeanId, final int pos, final String tag) {
        mRetrofit.queryStudentByNFCNO(-1, nfcBeanId).enqueue(new BaseCallback<BaseResponseNew<NFCStudentBean>>(false) {
            @Override
            public void onSuccess(BaseResponseNew<NFCStudentBean> brn) {
                if (TextUtils.equals("checkAndBind", tag)) {
                    // A student already holds this NFC id, so the bind is reported as error code 1
                    // before the holder is handed on.
                    mCallback.onBindError(true, 1);
                    mCallback.onQueryStudentForBind(userBean, brn.getData().getUserInfo(), nfcBeanId, pos);
                } else {
                    mCallback.onQueryStudent(brn.getData().getUserInfo(), tag);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The numeric code is compared as a string with the no-result code. Only in
                // "checkAndBind" does "no student" lead to a bind; any other failure just shows
                // the message.
                if (TextUtils.equals("checkAndBind", tag) && (errorCode + "").equals(HttpResultCode.HTTP_RESULT_NO_RESULT)) {
                    bindNfc(userBean, nfcBeanId, pos);
                } else {
                    ToastUtils.show(message);
                }

            }
        });
    }

    public void queryClassStudents(String classCode) {
        mRetrofit.getStudentsByClassCode(classCode, null, null, null).enqueue(new BaseCallback<BaseResponseNew<EvaClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaClassInfoBean> brn) {
                mCallback.onQueryClassStudents(brn.getData().getStudents());
            }

            // Failures are dropped here, and the view gets no callback.
            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }
}
