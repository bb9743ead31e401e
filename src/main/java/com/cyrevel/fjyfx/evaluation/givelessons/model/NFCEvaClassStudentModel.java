/*
 * Looks up a student by NFC card number and submits an evaluation for a set of student ids,
 * handing each result to the callback. isQueryClassInfo is not used here but is returned with the
 * student, so the caller decides whether to check class membership. Failures of either request
 * call nothing on the callback.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.NFCEvaClassStudentCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.NFCStudentBean;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import retrofit2.Call;

public class NFCEvaClassStudentModel {

    private RetrofitService mRetrofit;
    private NFCEvaClassStudentCallback mCallback;

    public NFCEvaClassStudentModel(NFCEvaClassStudentCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }


    /**
     * @param nfcNo            nfc编号
     * @param isQueryClassInfo 标记是否需要查询是否在当前班级
     */
    public void queryStudentByNFCNO(String nfcNo, final boolean isQueryClassInfo) {
        // The user id here comes from MyApp, while evaStudent takes it from the ShareUtils user
        // module.
        int userId = MyApp.getInstance().getUser_Id();
        Call<BaseResponseNew<NFCStudentBean>> baseResponseNewCall = mRetrofit.queryStudentByNFCNO(userId, nfcNo);
        baseResponseNewCall.enqueue(new BaseCallback<BaseResponseNew<NFCStudentBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<NFCStudentBean> baseResponseNew) {
                NFCStudentBean nfcStudentBean = baseResponseNew.getData();
                mCallback.onGetStudentInfo(nfcStudentBean, isQueryClassInfo);
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * @param evaOptionBean
     * @param classDisciplineBean 班级课节信息
     * @param evaStudentIds       评价studentIds
     * @param evaBean
     */
    public void evaStudent(final EvaOptionBean evaOptionBean, IMainBean classDisciplineBean, final String evaStudentIds, final EvaBean evaBean) {
        // Uses the same request as the student path in EvaModel. The class code comes from
        // classDisciplineBean and the discipline code from evaBean.
        Call<BaseResponseNew<EvaGroupBean>> baseResponseNewCall = mRetrofit.saveStudentEval(ShareUtils.getUserModuleNew().getUserId(), classDisciplineBean.getClassCode(), evaBean.getDisciplineCode(), evaBean.getId(), evaOptionBean.getEvalType(), evaOptionBean.getHonorCode(), evaBean.getClassify(), evaStudentIds);
        baseResponseNewCall.enqueue(new BaseCallback<BaseResponseNew<EvaGroupBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaGroupBean> baseResponseNew) {
                // evaStudentIds is passed back so the caller knows which students the saved
                // evaluation covered.
                mCallback.onEvaSuccess(evaBean, evaStudentIds);
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }
}
