/*
 * Callbacks for the grouping screen: the grouped students and the current plan name, or a no-plan
 * or no-group state, plus item updates, plan deletion and plan errors given by list position.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;

import java.util.List;

/**
 * 分组的页面
 */

public interface ClassGroupView {
    void showGroup(List<EvaStudentInfoBeanInt> studentBeans);

    void onShowCurrentPlanName(String name);

    void showNullPlan();

    void showNoGroup(boolean show);//显示没有分组时的提示圈

    void applyClassPlan();

    void updateGroupItem(int positionInList);//分组信息更新

    void onDeletePlanSuccess(int positionInPlan);

    void onGetPlansError(int positionInPlan);//显示异常
}
