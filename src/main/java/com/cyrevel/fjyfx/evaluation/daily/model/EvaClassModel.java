/*
 * Fetches the class praise/suggestion option lists from the server and submits class evaluations,
 * reporting each result to EvaClassCallback. The lists are cached in evaData after the first
 * response in which both are non-empty, so later queryEvaType calls answer from memory without a
 * request. The Retrofit service comes from RetrofitRequest's normal instance when the model is
 * built.
 */
package com.cyrevel.fjyfx.evaluation.daily.model;

import com.cyrevel.fjyfx.evaluation.daily.callback.EvaClassCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

public class EvaClassModel {
    public static final String TAG = "EvaModel";

    private EvaClassCallback mCallback;
    private RetrofitService mRetrofit;
    /**
     * Cached option lists; stays null until a response contains both a non-empty good list and a
     * non-empty bad list.
     */
    private EvaGroupBean evaData;

    public EvaClassModel(EvaClassCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    //查询点赞/建议类型
    public void queryEvaType() {
        if (evaData != null) {
            // A cache hit calls back synchronously, before queryEvaType returns.
            mCallback.onGetEvaList(evaData.getGoodList(), evaData.getBadList());
        } else {
            mRetrofit.getStandardEvals("", "class")
                    .enqueue(new BaseCallback<BaseResponseNew<EvaGroupBean>>() {
                        @Override
                        public void onSuccess(BaseResponseNew<EvaGroupBean> response) {
                            EvaGroupBean data = response.getData();
                            // A response with either list null or empty is still passed on but is
                            // not cached, so the next query requests it again.
                            if (data.getGoodList() != null && data.getGoodList().size() > 0 && data.getBadList() != null && data.getBadList().size() > 0) {
                                evaData = data;
                            }
                            mCallback.onGetEvaList(data.getGoodList(), data.getBadList());
                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }
                    });
        }

    }

    //班级评价
    public void evaClass(final EvaBean evaBean, String classIds, String img) {

        // Sends the current user's id, the class ids, the option's id and its classify value (set
        // to good or bad by the presenter) and the image URL, which may be null. evaBean is final
        // so the callback can echo it back.
        mRetrofit.saveClassEval(ShareUtils.getUserModuleNew().getUserId(), classIds, evaBean.getId(), evaBean.getClassify(), img)
                .enqueue(new BaseCallback<BaseResponseNew<EvaGroupBean>>() {
                    @Override
                    public void onSuccess(BaseResponseNew<EvaGroupBean> response) {
                        mCallback.onEvaSuccess(evaBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        mCallback.onEvaError();
                    }
                });
    }
}
