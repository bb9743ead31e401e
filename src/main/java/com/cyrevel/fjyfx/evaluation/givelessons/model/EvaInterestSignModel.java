/*
 * Saves the sign-in list for one class lesson to the server and, on success, recounts the
 * attendance figures on the local report bean before telling the callback. It also fetches the
 * per-student detail of a sign report. A failed save reports false straight away; a successful one
 * goes through calc, which always ends by reporting true. A failed detail query calls nothing on
 * the callback. Both requests are kept in fields so that onDestroy can cancel any that are still
 * pending.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaInterestSignCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class EvaInterestSignModel {

    private EvaInterestSignCallback mCallback;
    private RetrofitService mRetrofit;

    public EvaInterestSignModel(EvaInterestSignCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * Holds only the most recent save request; a second saveSignInfo replaces it, so onDestroy
     * cancels only the latest one.
     */
    private Call<BaseResponseNew> baseResponseNewCall;

    /**
     * 保存一个班课节下所有学生签到信息
     */
    public void saveSignInfo(IMainBean classDisBean, EvaSignReportBean signReportBean, String signStatus, String signStudentList) {
        // A null report bean sends an empty sign id; otherwise the bean's id is sent as a string.
        String signId = signReportBean == null ? "" : ("" + signReportBean.getId());
        UserBean userBean = ShareUtils.getUserModuleNew().getUserBean();
        // The user id and name come from the stored user module; the class and discipline codes
        // and names come from classDisBean.
        baseResponseNewCall = mRetrofit.saveOrUpdateSign(userBean.getId(), userBean.getUserName(), signId, signStatus, signStudentList,
                classDisBean.getClassCode(), classDisBean.getClassName(), classDisBean.getDisciplineCode(), classDisBean.getDisciplineName());
        baseResponseNewCall.enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew baseResponseNew) {
                // The response body is not read; the counts are rebuilt from the same
                // signStudentList that was sent.
                calc(signReportBean, signStudentList);
            }

            @Override
            public void onFailed(int i, String s) {
                mCallback.onSaveSignInfoComplete(signReportBean, false);
            }
        });
    }

    /**
     * Counts each entry's signStatus into the four totals, then sets rate to (attendance + late) /
     * entries. For example, entries attendance, late, absence and leave give 1 each and a rate of
     * 2/4 = 0.5. Statuses outside the four cases count toward the length but toward no total, so
     * they lower the rate.
     */
    private void calc(EvaSignReportBean signReportBean, String signStudentList) {
        if (signReportBean != null) {
            try {
                JSONArray jsonArray = new JSONArray(signStudentList);
                // The counters are reset first so that saving the same report again does not add
                // onto old totals.
                signReportBean.setAbsenceNum(0);
                signReportBean.setAttendanceNum(0);
                signReportBean.setLateNum(0);
                signReportBean.setLeaveNum(0);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Every element must be a JSON object with a signStatus string; a missing key
                    // throws JSONException, which stops counting partway.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                    String type = jsonObject.getString("signStatus");
                    switch (type) {
                        case "attendance":
                            signReportBean.setAttendanceNum(signReportBean.getAttendanceNum() + 1);
                            break;
                        case "absence":
                            signReportBean.setAbsenceNum(signReportBean.getAbsenceNum() + 1);
                            break;
                        case "leave":
                            signReportBean.setLeaveNum(signReportBean.getLeaveNum() + 1);
                            break;
                        case "late":
                            signReportBean.setLateNum(signReportBean.getLateNum() + 1);
                            break;
                    }
                }


                // An empty list skips the division, so the previous rate stays on the bean.
                if (jsonArray.length() > 0) {
                    // Double.valueOf forces floating-point division; late students count as
                    // present.
                    double rate = Double.valueOf(signReportBean.getAttendanceNum() + signReportBean.getLateNum()) / jsonArray.length();
                    signReportBean.setRate(rate);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs even when the bean is null or parsing failed, because true here reflects the server
        // save, not the recount.
        mCallback.onSaveSignInfoComplete(signReportBean, true);
    }

    /**
     * 查询签到详情
     */
    private Call<BaseListResponseNew<UserBean>> signReportDetailCall;

    /**
     * signReportBean must be non-null, since its id is read directly.
     */
    public void querySignDetailInfo(EvaSignReportBean signReportBean) {
        signReportDetailCall = mRetrofit.getSignReportDetail(signReportBean.getId());
        signReportDetailCall.enqueue(new BaseCallback<BaseListResponseNew<UserBean>>() {
            @Override
            public void onSuccess(BaseListResponseNew<UserBean> blrn) {
                mCallback.onGetSignDetail(blrn.getData());
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * Cancels the pending requests so that their callbacks do not reach a callback owner that is
     * being torn down.
     */
    public void onDestroy() {
        if (baseResponseNewCall != null) {
            baseResponseNewCall.cancel();
        }

        if (signReportDetailCall != null) {
            signReportDetailCall.cancel();
        }
    }
}
