/*
 * Receives the student state query result or its error, the deletion of a student by user id, and
 * the dissolving of the group.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public interface EvaEditGroupCallback {
    void onQueryStudentStateError();

    void onQueryStudentStateSuccess(ArrayList<UserBean> mUserBeans);

    void onDeleteStudentSuccess(int userId);

    void onDissolveGroupSuccess();
}
