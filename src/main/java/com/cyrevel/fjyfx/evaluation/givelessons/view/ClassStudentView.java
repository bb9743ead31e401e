/*
 * Callbacks for the class student list: the students or a load error, the evaluation outcome for
 * an item by position, the evaluation shown in the success dialog, and student deletion.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;

import java.util.List;

public interface ClassStudentView {

    void showStudentList(List<EvaStudentInfoBeanInt> students);
    void showStudentError();//显示获取 学生异常

    void showEvaSuccessDialog(EvaBean evaBean);

    void onDeleteStudentSuccess();

    void onEva(Object tag, boolean canEva, int position);//评价结果

    void onEvaError();
}
