/*
 * Presenter for picking a grade and class from the school's list and showing that class's students
 * so they can be added to an interest class. querySchoolClass loads the grade list, and its
 * callback stores it and selects grade 0. That in turn selects the grade's first class, which may
 * query its students. The selection methods read the stored gradeBeans, act only once the list is
 * loaded, and expect indexes within range.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.presenter;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.callback.EvaAddStudentToInterestClassCallback;
import com.cyrevel.fjyfx.evaluation.givelessons.model.EvaAddStudentToInterestClassModel;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaAddStudentToInterestClassView;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：EvaAddStudentToInterestClassPresenter
 */

public class EvaAddStudentToInterestClassPresenter implements EvaAddStudentToInterestClassCallback {

    private EvaAddStudentToInterestClassView mView;
    private EvaAddStudentToInterestClassModel mModel;
    // 年级列表
    private ArrayList<GradeBean> gradeBeans;

    public EvaAddStudentToInterestClassPresenter(EvaAddStudentToInterestClassView mView) {
        this.mView = mView;
        mModel = new EvaAddStudentToInterestClassModel(this);
    }

    public void querySchoolClass() {
        mModel.queryClassAndGradeList();
    }

    @Override
    public void onQueryClassCodeSuccess(ArrayList<GradeBean> gradeBeans) {
        // Grade 0 is selected straight away, which cascades to its first class.
        this.gradeBeans = gradeBeans;
        // 默认选择第一个年级
        onSelectGrade(0);
    }

    @Override
    public void onGetClassStudent(ArrayList<UserBean> userBeen, ClassBean classBean) {
        // 获得学生信息
        mView.showStudents(userBeen, classBean);
    }

    public ArrayList<GridSelectDialog.GridSelectInt> getGradeList() {
        // The grades themselves are returned as GridSelectInt items in a new list, which is empty
        // before loading.
        ArrayList<GridSelectDialog.GridSelectInt> gradeSelectInts = new ArrayList<>();
        if (gradeBeans != null) {
            gradeSelectInts.addAll(gradeBeans);
        }
        return gradeSelectInts;
    }

    public ArrayList<GridSelectDialog.GridSelectInt> getClassList(int gradeIndex) {
        ArrayList<GridSelectDialog.GridSelectInt> classSelectInts = new ArrayList<>();
        if (gradeBeans != null) {
            // gradeIndex must be a valid grade position; a grade without classes yields an empty
            // list.
            GradeBean gradeBean = gradeBeans.get(gradeIndex);
            if (gradeBean.getListclass() != null) {
                classSelectInts.addAll(gradeBean.getListclass());
            }
        }
        return classSelectInts;
    }

    public void onSelectClass(int gradeIndex, int classIndex) {
        if (gradeBeans != null) {
            GradeBean gradeBean = gradeBeans.get(gradeIndex);
            ClassBean classCodeBean = (ClassBean) gradeBean.getListclass().get(classIndex);
            // The class name is shown first. Students are queried only when the view allows it,
            // and the view is told of the selected class either way.
            mView.showClassName(classCodeBean.getClassName(), classIndex);
            if (mView.canQueryStudent()) {
                mModel.queryStudentWithClassId(MyApp.getInstance().getUser_Id(), classCodeBean);
            }
            mView.onSelectClass(classCodeBean);
        }
    }

    public void onSelectGrade(int gradeIndex) {
        if (gradeBeans != null) {
            GradeBean gradeBean = gradeBeans.get(gradeIndex);
            mView.showGradeName(gradeBean.getGradeName(), gradeIndex);
            List<ClassBean> listclass = gradeBean.getListclass();
            // A grade with no classes shows the "没有班级" label with index 0 and triggers no student
            // query.
            if (listclass != null && listclass.size() != 0) {
                onSelectClass(gradeIndex, 0);
            } else {
                mView.showClassName("没有班级", 0);
            }
        }
    }

    public boolean hasMoreClass(int gradeIndex) {
        if (gradeBeans != null) {
            GradeBean gradeBean = gradeBeans.get(gradeIndex);
            if (gradeBean != null) {
                List<ClassBean> classBeanList = gradeBeans.get(gradeIndex).getListclass();
                // True only when the grade holds two or more classes, so a single-class grade
                // reports no choice.
                if (classBeanList != null && classBeanList.size() > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public ClassBean getClassBean(int gradeIndex, int classIndex) {
        // Returns null before the grade list is loaded.
        return gradeBeans == null ? null : (ClassBean) gradeBeans.get(gradeIndex).getListclass().get(classIndex);
    }
}
