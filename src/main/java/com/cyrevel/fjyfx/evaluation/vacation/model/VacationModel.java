/*
 * Sends vacation requests, approval decisions and type lookups to the server for a screen that
 * implements IVacationModel, and reports each result through it. Every call reads the logged-in
 * user from ShareUtils and subscribes through ApiMethods with the lifecycle given at construction.
 * applyVacation checks its inputs locally first and reports problems through applyVacationError
 * without sending any request. The other methods pass the server result straight back.
 */
package com.cyrevel.fjyfx.evaluation.vacation.model;

import android.arch.lifecycle.Lifecycle;

import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ApiMethods;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ListObserverCallBack;
import com.cyrevel.fjyfx.evaluation.http.rxjava.NewObserverCallBack;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

public class VacationModel {
    private RetrofitService retrofitService = RetrofitRequest.getInstance().getNormalRetrofit();
    private IVacationModel iVacationModel;
    private Lifecycle lifecycle;

    public VacationModel(IVacationModel iVacationModel, Lifecycle lifecycle) {
        this.iVacationModel = iVacationModel;
        this.lifecycle = lifecycle;
    }

    /**
     * 请假申请
     *
     * @param startTime
     * @param endTime
     * @param vacationType
     * @param content
     */
    public void applyVacation(String startTime, String endTime, String vacationType, String content) {
        UserModuleNew userModule = ShareUtils.getUserModuleNew();
        UserBean userBean = userModule.getUserBean();
        // Non-students send an empty class code; only students must have a class.
        String classCode = "";
        if ("student".equals(userBean.getUserType())) {
            ClassBean classBean = userModule.getStudentClassBean();
            if (classBean == null) {
                iVacationModel.applyVacationError("未查询到所在班级信息,不可请假");
                return;
            }
            classCode = classBean.getClassCode();
        }
        // The times are compared as strings, so this order holds only when both use the same
        // zero-padded format from the largest unit down. Equal times are rejected as well as
        // reversed ones.
        if (startTime.compareTo(endTime) >= 0) {
            iVacationModel.applyVacationError("结束时间要大于开始时间");
            return;
        }

        // The request uses the user bean's id, while the approve and refuse calls use the module's
        // user id.
        ApiMethods.ApiSubscribe(retrofitService.vacationApply(startTime, endTime, vacationType, content, classCode, userBean.getId()), lifecycle, new NewObserverCallBack() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                iVacationModel.applyVacationSuccess();
            }

            @Override
            public void onFail(String code, String error) {
                // The server's error message is passed to the listener unchanged.
                iVacationModel.applyVacationError(error);
            }
        });
    }

    public void getVacationType() {
        UserModuleNew userModuleNew = ShareUtils.getUserModuleNew();
        String userType = userModuleNew.getUserBean().getUserType();
        // The type list requested depends on the current user's type.
        ApiMethods.ApiSubscribe(retrofitService.getAllType(userType), lifecycle, new ListObserverCallBack<VacationTypeBean>() {
            @Override
            public void onSuccess(BaseListResponseNew<VacationTypeBean> response) {
                iVacationModel.getVacationTypeList(response.getData());
            }

            @Override
            public void onFail(String code, String error) {
                iVacationModel.getVacationTypeListError();
            }
        });
    }

    /**
     * 拒绝请假
     *
     * @param id
     */
    public void refuseVacationApply(int id) {
        UserModuleNew userModule = ShareUtils.getUserModuleNew();
        int userId = userModule.getUserId();
        // id is the vacation request being decided and userId is the current user's id.
        ApiMethods.ApiSubscribe(retrofitService.refuseVacationApply(id, userId), lifecycle, new NewObserverCallBack() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                // Refusal reports through the same success and error callbacks as approval, so the
                // listener cannot tell the two apart from the callback alone.
                iVacationModel.acceptVacationSuccess();
            }

            @Override
            public void onFail(String code, String error) {
                iVacationModel.acceptVacationError();
            }
        });
    }

    /**
     * 接受请假
     *
     * @param id
     */
    public void agreeVacationApply(int id) {
        UserModuleNew userModule = ShareUtils.getUserModuleNew();
        int userId = userModule.getUserId();
        // Same flow as refuseVacationApply, but through the approve endpoint.
        ApiMethods.ApiSubscribe(retrofitService.agreeVacationApply(id, userId), lifecycle, new NewObserverCallBack() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                iVacationModel.acceptVacationSuccess();
            }

            @Override
            public void onFail(String code, String error) {
                iVacationModel.acceptVacationError();
            }
        });
    }
}
