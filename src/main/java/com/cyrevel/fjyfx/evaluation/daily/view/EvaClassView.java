/*
 * Callbacks through which the presenter hands the screen the option lists and the result of a
 * submission.
 */
package com.cyrevel.fjyfx.evaluation.daily.view;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;

import java.util.ArrayList;

public interface EvaClassView {
    void onEvaSuccess(EvaBean evaBean);
    void onEvaError();
    void showEvaList(ArrayList<EvaBean> goodList, ArrayList<EvaBean> badList);
}
