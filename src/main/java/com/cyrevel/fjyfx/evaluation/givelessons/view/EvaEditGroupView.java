/*
 * Callbacks for editing a group: students with no group, dissolution, removal of a member by
 * position, and a state-query error.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public interface EvaEditGroupView {
    void onQueryStudentStateError();

    void onGetStudentNoGroup(ArrayList<UserBean> studentBeans);

    void onDissolveGroupSuccess();

    void onDeleteStudentSuccess(int positionInGroup);
}
