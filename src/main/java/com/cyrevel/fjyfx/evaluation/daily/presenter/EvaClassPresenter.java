/*
 * Connects EvaClassView to EvaClassModel: view requests go down to the model and model callbacks
 * come back up to the view. Before showing the lists it tags every good option with classify good
 * and every bad one with bad, and evaClass later sends that value to the server.
 */
package com.cyrevel.fjyfx.evaluation.daily.presenter;

import com.cyrevel.fjyfx.evaluation.daily.callback.EvaClassCallback;
import com.cyrevel.fjyfx.evaluation.daily.model.EvaClassModel;
import com.cyrevel.fjyfx.evaluation.daily.view.EvaClassView;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;

import java.util.ArrayList;

public class EvaClassPresenter implements EvaClassCallback {
    private EvaClassView mView;
    private EvaClassModel mModel;

    public EvaClassPresenter(EvaClassView view) {
        this.mView = view;
        mModel = new EvaClassModel(this);
    }

    @Override
    public void onEvaSuccess(EvaBean evaBean) {
        mView.onEvaSuccess(evaBean);
    }

    @Override
    public void onEvaError() {
        mView.onEvaError();
    }

    @Override
    public void onGetEvaList(ArrayList<EvaBean> goodList, ArrayList<EvaBean> badList) {
        if (goodList != null) {
            for (int i = 0; i < goodList.size(); i++) {
                goodList.get(i).setClassify("good");
            }
        }
        if (badList != null) {
            for (int i = 0; i < badList.size(); i++) {
                badList.get(i).setClassify("bad");
            }

        }
        mView.showEvaList(goodList, badList);
    }

    //查询点赞/建议类型
    public void queryEvaType() {
        mModel.queryEvaType();
    }

    //班级评价
    public void evaClass(EvaBean evaBean, String classIds, String img) {
        mModel.evaClass(evaBean, classIds, img);
    }

}
