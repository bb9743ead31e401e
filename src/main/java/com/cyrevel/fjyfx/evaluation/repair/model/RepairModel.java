/*
 * Sends a repair application through the shared Retrofit service and reports the outcome to an
 * IRepairModel listener. The constructor stores the listener and the lifecycle that
 * ApiMethods.ApiSubscribe receives with each request. applyRepair adds the current user's id to
 * the four form values, then maps onSuccess to applyRepairSuccess and onFail to applyRepairError.
 */
package com.cyrevel.fjyfx.evaluation.repair.model;

import android.arch.lifecycle.Lifecycle;

import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ApiMethods;
import com.cyrevel.fjyfx.evaluation.http.rxjava.NewObserverCallBack;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

public class RepairModel {
    private RetrofitService retrofitService;
    private IRepairModel iRepairModel;
    private Lifecycle lifecycle;
    public RepairModel(IRepairModel iRepairModel, Lifecycle lifecycle){
        retrofitService = RetrofitRequest.getInstance().getNormalRetrofit();
        this.iRepairModel = iRepairModel;
        this.lifecycle = lifecycle;
    }
    public void applyRepair(String building, String address, String content, String imgUrls ){
        // The user id is read when applyRepair runs, not when the model is built. The response
        // body is not passed on, and the failure code and message are dropped, so the listener
        // only learns which way it went.
        ApiMethods.ApiSubscribe(retrofitService.applyRepair(building,address,content,imgUrls, ShareUtils.getUserModuleNew().getUserId()), lifecycle, new NewObserverCallBack() {
            @Override
            public void onSuccess(BaseResponseNew baseResponseNew) {
                iRepairModel.applyRepairSuccess();
            }

            @Override
            public void onFail(String code, String error) {
                iRepairModel.applyRepairError();
            }
        });
    }
}
