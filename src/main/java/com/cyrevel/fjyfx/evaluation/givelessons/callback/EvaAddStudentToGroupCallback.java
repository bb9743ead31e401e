/*
 * Receives the queried student list and the success of creating a group or editing its students.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.List;

public interface EvaAddStudentToGroupCallback {

    void onQueryStudentStateSuccess(List<UserBean> mUserList);

    void onCreateGroupSuccess();

    void onEditStudentSuccess();
}
