/*
 * Receives a class's student list or its error, an evaluation's success with the bean and list
 * position, an evaluation error, and the deletion of a student by code.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.callback;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;

import java.util.List;

public interface ClassStudentCallback {

    void onGetStudent(List<EvaStudentInfoBeanInt> users);

    void onEvaError();

    void onEvaSuccess(EvaBean bean, int position);

    void onDeleteStudentSuccess(int studentCode);

    void onGetStudentError();
}
