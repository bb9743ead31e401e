/*
 * Receives the grade list from a class code query and, separately, a chosen class's student list
 * together with its ClassBean.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public interface EvaAddStudentToInterestClassCallback {

    void onQueryClassCodeSuccess(ArrayList<GradeBean> mGradeBeanList);

    void onGetClassStudent(ArrayList<UserBean> mStudentList, ClassBean classBean);

}
