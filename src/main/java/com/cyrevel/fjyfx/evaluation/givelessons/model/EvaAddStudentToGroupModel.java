/*
 * Lists students with their grouping state within a plan and adds chosen students to a group. Both
 * methods enqueue a request on the normal Retrofit service and report only success to the
 * EvaAddStudentToGroupCallback from the constructor.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaAddStudentToGroupCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;

public class EvaAddStudentToGroupModel {
    private EvaAddStudentToGroupCallback mCallback;
    private RetrofitService mRetrofit;

    public EvaAddStudentToGroupModel(EvaAddStudentToGroupCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * Forwards the class code and plan id to queryStudentsStateInPlan and passes the student list
     * on unchanged.
     */
    public void queryStudentsNoGroup(String classCode, int planId) {
        mRetrofit.queryStudentsStateInPlan(classCode, planId).enqueue(new BaseCallback<BaseListResponseNew<UserBean>>() {
            @Override
            public void onSuccess(BaseListResponseNew<UserBean> response) {
                ArrayList<UserBean> data = response.getData();
                mCallback.onQueryStudentStateSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * studentIds is sent as the caller formatted it, together with the group code and the
     * logged-in user id from ShareUtils.
     */
    public void pullStudentToGroup(EvaClassGroupBean groupBean, String studentIds) {
        mRetrofit.pullStudentToGroup(ShareUtils.getUserModuleNew().getUserId(),groupBean.getGroupCode(), studentIds).enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                mCallback.onEditStudentSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }
}
