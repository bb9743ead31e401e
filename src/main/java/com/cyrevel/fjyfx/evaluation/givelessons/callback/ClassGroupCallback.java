/*
 * Receives a group's student list and plans, a plan error carrying a day count, and the success of
 * creating, applying or deleting a plan by id.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;

import java.util.List;

public interface ClassGroupCallback {

    void onGetGroupInfo(List<EvaStudentInfoBeanInt> users);

    void onGetPlans(List<EvaGroupPlanBean> data);

    void onGetPlansError(int days);

    void onCreatePlanSuccess();

    void onDeletePlanSuccess(int planId);

    void onApplyPlanSuccess();
}
