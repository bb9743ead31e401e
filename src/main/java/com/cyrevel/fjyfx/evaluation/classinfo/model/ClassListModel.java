/*
 * Fetches a class's details, its teachers and its students through the shared Retrofit service,
 * and hands each result or failure to the IClassListModel listener given at construction. Every
 * request is subscribed through ApiMethods together with the stored lifecycle. Students come from
 * one of two endpoints, chosen by whether the caller asks by class with no search name.
 */
package com.cyrevel.fjyfx.evaluation.classinfo.model;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassInfoBean;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ApiMethods;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ListObserverCallBack;
import com.cyrevel.fjyfx.evaluation.http.rxjava.NewObserverCallBack;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public class ClassListModel {

    private IClassListModel iClassListModel;
    /**
     * The service is taken from the RetrofitRequest singleton once, when the model is built.
     */
    private RetrofitService retrofitService = RetrofitRequest.getInstance().getNormalRetrofit();
    private Lifecycle lifecycle;

    public ClassListModel(IClassListModel iClassList, Lifecycle lifecycle) {
        this.iClassListModel = iClassList;
        this.lifecycle = lifecycle;
    }

    public void getClassInfo(String id) {
        ApiMethods.ApiSubscribe(retrofitService.getClassInfo(id), lifecycle, new NewObserverCallBack() {
            @Override
            public void onSuccess(BaseResponseNew brn) {
                // The response data is cast to ClassBean; any other payload type would throw
                // ClassCastException here.
                ClassBean classbean = (ClassBean) brn.getData();
                iClassListModel.getClassInfo(classbean);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                iClassListModel.getClassInfoError();
            }
        });
    }

    public void getTeacherList(String id) {
        ApiMethods.ApiSubscribe(retrofitService.getClassTeacher(id), lifecycle, new ListObserverCallBack<UserBean>() {
            @Override
            public void onSuccess(BaseListResponseNew<UserBean> blrn) {
                ArrayList<UserBean> dataList = blrn.getData();
                iClassListModel.getTeacherList(dataList);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                iClassListModel.getTeacherListError();
            }
        });
    }


    /**
     * With byClass set and no search name, the class's student list is fetched directly. In every
     * other case, the second endpoint gets the id, the search name and the fixed "customize"
     * value, so a search uses that endpoint even when byClass is true.
     */
    public void getStudentList(String id, String searchName, boolean byClass) {
        //獲取班级學生列表
        if (byClass && TextUtils.isEmpty(searchName)) {
            ApiMethods.ApiSubscribe(retrofitService.getStudentInfo(id, 0), lifecycle, new ListObserverCallBack() {
                @Override
                public void onSuccess(BaseListResponseNew blrn) {
                    ArrayList<UserBean> dataList = blrn.getData();
                    iClassListModel.getStudentList(dataList);
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    iClassListModel.getStudentListError();
                }
            });
        } else {
            //根據班级ID獲取學生信息
            ApiMethods.ApiSubscribe(retrofitService.getStudentsByClassCodeRx(id, searchName, "customize", null), lifecycle, new NewObserverCallBack() {
                @Override
                public void onSuccess(BaseResponseNew brn) {

                    // Only the student list from the returned class info is passed on; the rest of
                    // the bean is dropped.
                    EvaClassInfoBean bean = (EvaClassInfoBean) brn.getData();
                    iClassListModel.getStudentList(bean.getStudentList());
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    iClassListModel.getStudentListError();
                }
            });
        }


    }

}
