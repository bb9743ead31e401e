/*
 * Drives a student's score screen. setData reads the student, the main bean and the option bean
 * from the launching Intent and shows the title. queryTotalScore then asks the model for the score
 * summary and for the first page of detail rows in a date range. The presenter keeps the chosen
 * range and the last page the model reported, and queryNextPage asks for the page after that one.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import android.content.Intent;

import com.lornevik.widget.chart.ringChart.RingChartEntity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanNew;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaStudentDetailCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.EvaStudentDetailModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaStudentDetailView;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool;

import java.util.ArrayList;
import java.util.List;

public class EvaStudentDetailPresenter implements EvaStudentDetailCallback {
    /**
     * Paging counts from PAGE_START + 1, so the first page requested is 1.
     */
    public final static int PAGE_START = 0;
    private EvaStudentDetailView mView;
    private EvaStudentDetailModel mModel;
    /**
     * Set from the page number the model reports in onGetDetailList, not when a request is sent.
     */
    private int mPageNum = PAGE_START;//当前页码
    private int studentId;//用户Id
    private IMainBean mainBean;
    private EvaOptionBean evaOptionBean;
    private boolean isAllStudent;
    private DateSelectDialog.DateBean dateBean;

    public EvaStudentDetailPresenter(EvaStudentDetailView view) {
        this.mView = view;
        mModel = new EvaStudentDetailModel(this);
    }

    /*传递参数*/
    public void setData(Intent intent) {
        // The student id becomes -1 when the extra is missing.
        studentId = intent.getIntExtra("student_id", -1);
        // The defaults differ: isAllStudent falls back to true, while the flag passed to showTitle
        // below falls back to false.
        isAllStudent = intent.getBooleanExtra("is_all_class", true);
        // mainBean is dereferenced in the showTitle call below, so the Intent must carry
        // "main_bean".
        this.mainBean = (IMainBean) intent.getSerializableExtra("main_bean");
        evaOptionBean = (EvaOptionBean) intent.getSerializableExtra("eva_option_bean");
        /*显示数据*/
        mView.showTitle(intent.getStringExtra("student_name"), intent.getStringExtra("class_name")
                , intent.getStringExtra("user_logo"), DataTransUtils.getDisciplineName(mainBean.getDisciplineCode()), intent.getBooleanExtra("is_all_class", false));
    }

    /*查询总分详情以及明细*/
    public void queryTotalScore() {
        if (dateBean == null) {
            // Used only when no range has been chosen: the default is the current week of the
            // current year. A range picked earlier is kept on later refreshes.
            dateBean = new DateSelectDialog.DateBean("最新一周", DateSelectTool.getCurrentWeekYear());
            dateBean.setWeek(DateSelectTool.getCurrentWeek());
        }
        queryTotalScore(dateBean);
    }

    public void queryTotalScore(DateSelectDialog.DateBean dateBean) {
        this.dateBean = dateBean;
        mModel.queryTotalScore(studentId, evaOptionBean, mainBean, dateBean);
        // Paging is reset, so every new range starts again at page 1.
        mPageNum = PAGE_START + 1;
        queryDetailList(dateBean, mPageNum);
    }

    /*查询明细*/
    public void queryDetailList(DateSelectDialog.DateBean bean, int pageNum) {
        mModel.queryDetailList(studentId, evaOptionBean, mainBean, bean, pageNum);
    }

    /*查询下一页*/
    public void queryNextPage() {
        // The next page depends on mPageNum, which only changes once onGetDetailList has delivered
        // a page.
        queryDetailList(dateBean, mPageNum + 1);
    }

    @Override
    public void onGetDetailList(ArrayList<EvaScoreDetailBeanNew> details, int pageNum, boolean hasMore) {
        mPageNum = pageNum;
        ArrayList<EvaScoreDetailBeanInt> beans = new ArrayList<>();
        // addAll compiles, so each EvaScoreDetailBeanNew is an EvaScoreDetailBeanInt. The copy
        // gives the view the list type it takes.
        beans.addAll(details);
        mView.showEvaScoreDetail(beans, pageNum, hasMore);
    }

    @Override
    public void onGetScorePartDetailError() {
        mView.onLoadDetailError();
    }

    @Override
    public void onGetTotalScore(List<RingChartEntity> ringChartEntities, int[] center, int userId, int totalScore) {
        mView.showRingChart(center, ringChartEntities, userId, totalScore);
    }

    @Override
    public void onGetTotalScoreError() {
        mView.showNull();
    }

}
