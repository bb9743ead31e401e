/*
 * Manages grouping plans for a class through the server: creating or editing a plan, listing
 * plans, listing a plan's groups, applying a plan and deleting one. Every method enqueues one
 * request on the normal Retrofit service and returns immediately. The response arrives later on
 * the ClassGroupCallback given to the constructor. queryPlans and queryGroups also report failure
 * to the callback, while createPlan, onSelectPlan and deletePlan report only success.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.ClassGroupCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.HttpResultCode;

import java.util.ArrayList;
import java.util.List;

public class ClassGroupModel {

    private ClassGroupCallback mCallback;
    private RetrofitService mRetrofit;

    public ClassGroupModel(ClassGroupCallback callback) {
        mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }


    /**
     * planId goes to createOrEditPlan, so the same request covers both creating and editing a
     * plan. The argument order differs from this method's parameters: class code comes before plan
     * name.
     */
    public void createPlan(int planId, String planName, String planType, String classCode) {
        mRetrofit.createOrEditPlan(planId, classCode, planName, planType).enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                mCallback.onCreatePlanSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    public void queryPlans(int userId, String classCode) {
        mRetrofit.queryClassPlans(userId, classCode).enqueue(new BaseCallback<BaseListResponseNew<EvaGroupPlanBean>>(false) {
            @Override
            public void onSuccess(BaseListResponseNew<EvaGroupPlanBean> response) {
                mCallback.onGetPlans(response.getData());
            }

            @Override
            public void onFailed(int code, String msg) {
                // The integer code is turned into a string to match the HttpResultCode constant. A
                // no-result code is reported as onGetPlans(null), meaning no plans, while any
                // other code goes to onGetPlansError. The callback must therefore accept a null
                // list.
                if ((code + "").equals(HttpResultCode.HTTP_RESULT_NO_RESULT)) {
                    mCallback.onGetPlans(null);
                } else {
                    mCallback.onGetPlansError(code);
                }
            }
        });
    }

    public void queryGroups(String planId, String classCode, String disciplineCode) {
        mRetrofit.queryClassGroupsByPlanId(planId, classCode, disciplineCode).enqueue(new BaseCallback<BaseListResponseNew<EvaClassGroupBean>>(false) {
            @Override
            public void onSuccess(BaseListResponseNew<EvaClassGroupBean> response) {
                // The groups are copied into a List of EvaStudentInfoBeanInt so the callback gets
                // the shared interface type. addAll needs the response data to be non-null here.
                ArrayList<EvaClassGroupBean> groups = response.getData();
                List<EvaStudentInfoBeanInt> groupInfo = new ArrayList<>();
                groupInfo.addAll(groups);
                mCallback.onGetGroupInfo(groupInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Any failure, whatever its code, is reported as null group info rather than
                // through a separate error callback.
                mCallback.onGetGroupInfo(null);
            }
        });
    }

    public void onSelectPlan(String planId, String classCode) {
        // The user id is read from the MyApp instance rather than taken as a parameter, unlike the
        // other methods here.
        mRetrofit.applyClassPlan(MyApp.getInstance().getUser_Id(), planId, classCode).enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                mCallback.onApplyPlanSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * pos is not sent to the server; it is echoed to onDeletePlanSuccess so the caller can remove
     * the row at that position.
     */
    public void deletePlan(int userId, int planId, final int pos) {
        mRetrofit.deleteClassPlan(userId, planId).enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                mCallback.onDeletePlanSuccess(pos);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }
}
