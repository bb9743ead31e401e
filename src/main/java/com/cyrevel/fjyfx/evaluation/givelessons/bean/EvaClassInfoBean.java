/*
 * Carries a class's good and bad score totals together with its student list. The list is held by
 * reference and is null until setStudents is called.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public class EvaClassInfoBean {
    private int totalGoodScore;
    private int totalBadScore;
    private ArrayList<UserBean> students;

    public int getTotalGoodScore() {
        return totalGoodScore;
    }

    public void setTotalGoodScore(int totalGoodScore) {
        this.totalGoodScore = totalGoodScore;
    }

    public int getTotalBadScore() {
        return totalBadScore;
    }

    public void setTotalBadScore(int totalBadScore) {
        this.totalBadScore = totalBadScore;
    }

    public ArrayList<UserBean> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<UserBean> students) {
        this.students = students;
    }

    /**
     * Alias of getStudents that returns the same list object, so a change made through either
     * getter is seen through both.
     */
    public ArrayList<UserBean> getStudentList() {
        return students;
    }
}
