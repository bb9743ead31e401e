/*
 * Handles student sign-in. It asks its model for the sign-in detail of a report and to save a
 * tapped sign-in, and hands each result to the view through the callback methods. The model is
 * created with this presenter as its callback. onDestroy passes teardown on to the model.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaInterestSignCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.EvaInterestSignModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaInterestSignView;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

/**
 * 学生签到 presenter
 */
public class EvaInterestSignPresenter implements EvaInterestSignCallback {

    private EvaInterestSignView mView;
    private EvaInterestSignModel mModel;

    public EvaInterestSignPresenter(EvaInterestSignView view) {
        this.mView = view;
        mModel = new EvaInterestSignModel(this);
    }

    /*查询签到详情*/
    public void querySignDetail(EvaSignReportBean reportBean) {
        // The report bean goes to the model unchanged, and the students come back later through
        // onGetSignDetail.
        mModel.querySignDetailInfo(reportBean);
    }

    @Override
    public void onGetSignDetail(ArrayList<UserBean> list) {
        mView.showSignStudentInfo(list);
    }

    /*保存点击签到的数据*/
    public void saveSign(IMainBean mainBean, EvaSignReportBean bean, String groupId, String studentId) {
        mModel.saveSignInfo(mainBean, bean, groupId, studentId);
    }

    @Override
    public void onSaveSignInfoComplete(EvaSignReportBean bean, boolean isNew) {
        // The isNew flag computed by the model reaches the view unchanged.
        mView.onSaveSignInfoSuccess(bean, isNew);
    }

    public void onDestroy() {
        mModel.onDestroy();
    }

}
