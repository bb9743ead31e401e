/*
 * Receives ring chart entries with positive and negative totals, the overall total and student id,
 * a page of score details tagged with comment type and refresh flag, or an error for either
 * request.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.lornevik.widget.chart.ringChart.RingChartEntity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanNew;

import java.util.ArrayList;
import java.util.List;

public interface EvaStudentDetailCallback {

    void onGetTotalScore(List<RingChartEntity> datas, int[] posAndNegTotalNumArray, int total, int studentId);

    void onGetDetailList(ArrayList<EvaScoreDetailBeanNew> evaScoreBeanNews, int commentType, boolean isRefresh);

    void onGetTotalScoreError();

    void onGetScorePartDetailError();

}
