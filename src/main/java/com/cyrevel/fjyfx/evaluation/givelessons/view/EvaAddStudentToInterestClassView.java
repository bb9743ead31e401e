/*
 * Callbacks for picking a grade and class and listing its students to add to an interest class;
 * canQueryStudent lets the screen refuse queries while grades and classes are loading.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.view;

import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.List;

public interface EvaAddStudentToInterestClassView {
    void showClassName(String className,int indexInAlClasses);//绑定控件上的年级班级名称

    void showStudents(List<UserBean> studentBeans,ClassBean classBean);

    boolean canQueryStudent();//查询学生时是否正在加载年级和班级

    void onSelectClass(ClassBean classBean);

    void showGradeName(String gradeName,int indexInAlGrades);
}
