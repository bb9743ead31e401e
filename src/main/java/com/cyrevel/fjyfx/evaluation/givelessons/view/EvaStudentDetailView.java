/*
 * Callbacks for one student's evaluation detail: a title with group, class and grade, a score list
 * with its maximum and scroll flag, a ring chart built from colors and entries, or an empty or
 * error state.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.lornevik.widget.chart.ringChart.RingChartEntity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanInt;

import java.util.List;

public interface EvaStudentDetailView {
    void showEvaScoreDetail(List<EvaScoreDetailBeanInt> arrayList, int maxCount, boolean canScroll);

    void showTitle(String studentName, String groupName, String className, String gradeName,boolean infoCorrect);

    void showNull();

    void showRingChart(int[] colors, List<RingChartEntity> entities, int maxScore, int totalBall);

    void onLoadDetailError();
}
