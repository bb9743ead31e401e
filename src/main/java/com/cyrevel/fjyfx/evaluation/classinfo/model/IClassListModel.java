/*
 * Callback for ClassListModel, with one method for each loaded result and one for each failed
 * request, covering class info, teachers and students.
 */
package com.cyrevel.fjyfx.evaluation.classinfo.model;

import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.List;

public interface IClassListModel{
    void getClassInfo(ClassBean classBean);
    void getTeacherList(List<UserBean> teacherList);
    void getStudentList(List<UserBean> studentList);
    void getClassInfoError();
    void getTeacherListError();
    void getStudentListError();
}
