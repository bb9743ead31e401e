/*
 * Groups ClassBeans under one grade number and serves as a SelectDialog item whose title is the
 * grade name. Classes go in either one at a time through addClass, which creates the list on first
 * use, or all at once through setClassList. When no name is stored, grade names come from
 * DataTransUtils.getGradeName.
 */
package com.cyrevel.fjyfx.evaluation.normal.bean;

import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.normal.dialog.SelectDialog;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.ArrayList;

public class GradeBean extends SelectDialog.Companion.SelectBean {
    private int grade;
    private String gradeName;
    private ArrayList<ClassBean> classList;
    /**
     * Has a getter but nothing in this class fills it.
     */
    private ArrayList<UserBean> infos;

    /**
     * The name is computed once here, so a later setGrade leaves gradeName describing the old
     * number.
     */
    public GradeBean(int grade) {
        this.grade = grade;
        this.gradeName = DataTransUtils.getGradeName(grade);
    }

    /**
     * Leaves grade 0 and gradeName and both lists null.
     */
    public GradeBean() {
    }

    public ArrayList<UserBean> getInfos() {
        return infos;
    }

    /**
     * Creates the list on first use; until then, or setClassList, getClassList and getListclass
     * return null.
     */
    public void addClass(ClassBean bean) {
        if (classList == null) {
            classList = new ArrayList<>();
        }
        classList.add(bean);
    }

    public ArrayList<ClassBean> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<ClassBean> classList) {
        this.classList = classList;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        // Falls back to the computed name only for a nonzero grade; with grade 0 and no name the
        // stored null or empty value is returned.
        if (TextUtils.isEmpty(gradeName) && grade != 0) {
            return DataTransUtils.getGradeName(grade);
        }
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * The same list object as getClassList.
     */
    public ArrayList<ClassBean> getListclass() {
        return classList;
    }

    /**
     * Counts entries in classList, not students: gradeName "初二" with three classes gives "初二(3)",
     * and a null list counts as 0.
     */
    public String getTitleWithStudentNum() {
        int ClassNum = 0;
        if (classList != null) {
            ClassNum = classList.size();
        }
        if (TextUtils.isEmpty(gradeName)) {
            return DataTransUtils.getGradeName(grade) + "(" + ClassNum + ")";
        } else {
            return gradeName + "(" + ClassNum + ")";
        }
    }

    @Override
    public String getTitle() {
        return gradeName;
    }
}
