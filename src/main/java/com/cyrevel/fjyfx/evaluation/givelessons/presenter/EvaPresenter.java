/*
 * Handles evaluations. It asks the model for evaluation options from either the custom or the
 * standard source, depending on the option type. It also sends evaluations for a comma-separated
 * list of user ids. Results, errors and the two option lists the model returns are forwarded to
 * the view.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.EvaModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaView;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;

import java.util.List;

public class EvaPresenter implements EvaCallback {
    private EvaView mView;
    private EvaModel mModel;

    public EvaPresenter(EvaView view) {
        this.mView = view;
        mModel = new EvaModel(this);
    }


    @Override
    public void onEvaSuccess(EvaBean bean) {
        mView.onEvaSuccess(bean);
    }

    @Override
    public void onEvaError() {
        mView.onEvaError();
    }

    @Override
    public void onGetEvaList(List<EvaBean> posBeans, List<EvaBean> nevBeans) {
        mView.showEvaList(posBeans, nevBeans);
    }

    /*查询表扬列表*/
    public void queryEvaType(IMainBean mainBean, EvaOptionBean type) {
        // Only the exact type string "customize" takes the custom path, and that path also needs a
        // main bean. With a null mainBean nothing is queried, and the view gets no list.
        if ("customize".equals(type.getEvalType())) {//自定义评价
            if (mainBean != null) {
                mModel.queryCustomsEvaOptions(mainBean);
            }
        } else {//标准评价
            mModel.queryStandardEvaOptions(type);
        }
    }

    /*表扬某些学生*/
    public void evaStudentOrClass(String userIds, EvaOptionBean type, EvaBean bean, IMainBean mainBean) {
        String userIdStr = userIds;
        // Removes one trailing comma, so "12,15," becomes "12,15". A null or empty string is
        // passed on as it is.
        if (!TextUtils.isEmpty(userIds) && userIds.endsWith(",")) {
            userIdStr = userIds.substring(0, userIds.length() - 1);
        }
        mModel.evaStudentOrClass(userIdStr, type, bean, mainBean);
    }


}
