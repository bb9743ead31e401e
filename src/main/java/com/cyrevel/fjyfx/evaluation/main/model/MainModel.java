/*
 * Sends class-deletion requests for the main screen and reports the outcome through a MainCallback
 * given at construction. The request runs asynchronously on the shared Retrofit service. On
 * success the callback receives the same bean and list position it was given, so the caller can
 * match the reply to the row it concerns.
 */
package com.cyrevel.fjyfx.evaluation.main.model;

import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponse;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.callback.MainCallback;

public class MainModel {

    private RetrofitService mRetrofit;
    private MainCallback mCallback;

    public MainModel(MainCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }


    public void deleteClass(int schoolId, UserModule.ExtClassBean extClassBean, int pos) {
        mRetrofit.deleteExtraClass(schoolId, extClassBean.getClassId()).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse info) {
                mCallback.onDeleteClassSuccess(extClassBean, pos);
            }

            @Override
            public void onFailed(int failCode, String failString) {

            }
        });
    }
}
