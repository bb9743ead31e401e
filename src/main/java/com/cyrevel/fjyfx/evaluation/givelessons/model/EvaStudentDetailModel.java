/*
 * Fetches a student's evaluation totals and paged evaluation records for a discipline, an
 * evaluation type and honour code, and a date range, and passes them to the callback. The totals
 * are turned into ring-chart entries by DataTransUtils before onGetTotalScore is called. Records
 * are requested ten per page, along with a flag saying whether more pages follow. The user id is
 * read once, at construction, from the application's user module.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.lornevik.widget.chart.ringChart.RingChartEntity;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanNew;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaTotalScoreBeanNew;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaStudentDetailCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListBeanNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EvaStudentDetailModel {
    private static final String TAG = "EvaStudentDetailModel";
    private EvaStudentDetailCallback mCallback;

    private RetrofitService mRetrofit;
    private int userId;

    public EvaStudentDetailModel(EvaStudentDetailCallback callback) {
        this.mCallback = callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
        userId = MyApp.getInstance().getUserModule().getUserId();
    }


    /**
     * 总评数据
     *
     * @param totalScoreBean
     */
    private void transTotalScore(final EvaTotalScoreBeanNew totalScoreBean) {
        // The chart data arrives through DataTransUtils' own callback, which then forwards the
        // entries, the totals array and the good and bad values unchanged.
        DataTransUtils.getRingChartData(totalScoreBean.getGoodScore(), totalScoreBean.getBadScore(), new DataTransUtils.OnGetRingChartDataCallback() {
            @Override
            public void onGetRingChart(List<RingChartEntity> ringChartData, int[] totalValues, int goodValue, int badValue) {
                mCallback.onGetTotalScore(ringChartData, totalValues, goodValue, badValue);
            }
        });
    }

    /**
     * 详情
     *
     * @param studentId
     * @param classDBean
     * @param dateBean
     * @param page
     */
    public void queryDetailList(int studentId, EvaOptionBean evaOptionBean, IMainBean classDBean, DateSelectDialog.DateBean dateBean, final int page) {
        // Year, term, month and week are sent as strings taken from dateBean, and the page size is
        // fixed at 10.
        Call<BaseListPageResponseNew<EvaScoreDetailBeanNew>> detailList = mRetrofit.getStudentEvalList(studentId, classDBean.getDisciplineCode(), evaOptionBean.getEvalType(), evaOptionBean.getHonorCode(), dateBean.getYearString(), dateBean.getTermString(), dateBean.getMonthString(), dateBean.getWeekString(), page, 10);
        detailList.enqueue(new BaseCallback<BaseListPageResponseNew<EvaScoreDetailBeanNew>>() {

            @Override
            public void onSuccess(BaseListPageResponseNew<EvaScoreDetailBeanNew> baseListPageResponseNew) {
                BaseListBeanNew<EvaScoreDetailBeanNew> baseListBeanNew = baseListPageResponseNew.getData();

                ArrayList<EvaScoreDetailBeanNew> records = baseListBeanNew.getRecords();
                // More pages exist when pages > current. For example, pages 3 and current 2 gives
                // true, while current 3 gives false. The requested page is passed back so the
                // caller can tell a first load from an append.
                mCallback.onGetDetailList(records, page, baseListBeanNew.getPages() > baseListBeanNew.getCurrent());
            }

            @Override
            public void onFailed(int i, String s) {
                mCallback.onGetScorePartDetailError();
            }
        });

    }


    /**
     * 查询总评
     *
     * @param studentId
     * @param classDBean
     * @param dateBean
     */
    public void queryTotalScore(int studentId, EvaOptionBean evaOptionBean, IMainBean classDBean, DateSelectDialog.DateBean dateBean) {
        Call<BaseResponseNew<EvaTotalScoreBeanNew>> evaScore = mRetrofit.getStudentEvalScore(studentId, classDBean.getDisciplineCode(), evaOptionBean.getEvalType(), evaOptionBean.getHonorCode(), dateBean.getYearString(), dateBean.getTermString(), dateBean.getMonthString(), dateBean.getWeekString());
        evaScore.enqueue(new BaseCallback<BaseResponseNew<EvaTotalScoreBeanNew>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaTotalScoreBeanNew> baseResponseNew) {
                EvaTotalScoreBeanNew totalScoreBean = baseResponseNew.getData();
                // The chart conversion starts even when both scores are zero; in that case
                // onGetTotalScoreError is sent as well.
                transTotalScore(totalScoreBean);
                if (totalScoreBean.getGoodScore() == 0 && totalScoreBean.getBadScore() == 0) {
                    mCallback.onGetTotalScoreError();
                }
            }

            @Override
            public void onFailed(int i, String s) {
                mCallback.onGetTotalScoreError();
            }
        });

    }

    /**
     * @param type 1:mm  2:qq
     * @return
     */
    private String getEvaTypeString(int type) {
        if (type == 1) {
            return "MM";
        } else if (type == 2) {
            return "QQ";
        } else {
            return "";
        }
    }

}
