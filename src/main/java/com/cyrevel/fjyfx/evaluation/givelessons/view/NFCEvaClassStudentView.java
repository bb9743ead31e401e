/*
 * Callbacks for NFC-driven evaluation: the student found from a tag, whether a lesson is open and
 * evaluation allowed, and the evaluation result.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

public interface NFCEvaClassStudentView {
    void onEva(Object tag, boolean canEva, int studentCode);//评价结果
    void showEvaSuccessDialog(EvaBean evaBean);

    void onGetStudentInfo(UserBean student, boolean lessonOpening, boolean canEva);//通过NFC 标签查询 学生信息 canEva 查询 学生是否在课堂
}
