/*
 * Lets the user browse the school's grades and classes and fetch a class's students to add to an
 * extra class. Each request is enqueued on the normal Retrofit service, and only successes reach
 * the EvaAddStudentToInterestClassCallback. Students fetched by class are tagged with that class's
 * details before delivery.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaAddStudentToInterestClassCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponse;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public class EvaAddStudentToInterestClassModel {
    private final EvaAddStudentToInterestClassCallback mCallback;
    private RetrofitService mRetrofit;

    public EvaAddStudentToInterestClassModel(EvaAddStudentToInterestClassCallback callback) {
        mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * Uses the current user id from MyApp; the response holds grades, passed through to the
     * callback as-is.
     */
    public void queryClassAndGradeList() {
        mRetrofit.querySchoolClassAndGradeList(MyApp.getInstance().getUser_Id()).enqueue(new BaseCallback<BaseListResponse<GradeBean>>() {
            @Override
            public void onSuccess(BaseListResponse<GradeBean> response) {
                mCallback.onQueryClassCodeSuccess(response.getData());
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * classBean is final so the success handler can use it to tag the students and also hand it
     * back to the callback.
     */
    public void queryStudentWithClassId(int schoolId, final ClassBean classBean) {
        mRetrofit.queryStudentsByClassId(schoolId, classBean.getId()).enqueue(new BaseCallback<BaseListResponse<UserBean>>() {
            @Override
            public void onSuccess(BaseListResponse<UserBean> response) {
                mCallback.onGetClassStudent(transData(response.getData(), classBean), classBean);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Changes the given students in place and returns the same list. Each student gets the class
     * name, grade and class number copied from classBean. A null or empty list is returned
     * unchanged.
     */
    private ArrayList<UserBean> transData(ArrayList<UserBean> data, ClassBean classBean) {
        if (data == null || data.size() == 0) {
            return data;
        }
        for (int i = 0; i < data.size(); i++) {
            UserBean userBean = data.get(i);
            userBean.setClassName(classBean.getClassName());
            userBean.setGrade(classBean.getGrade());
            userBean.setClassNum(classBean.getClassNum());
        }
        return data;
    }
}
