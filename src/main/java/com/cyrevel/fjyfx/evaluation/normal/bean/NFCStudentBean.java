/*
 * Pairs a ClassBean with a UserBean and answers two role questions: master from the stored
 * isMaster flag, and duty teacher from the current user's module menus held by ShareUtils.
 */
package com.cyrevel.fjyfx.evaluation.normal.bean;

import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

public class NFCStudentBean {
    private ClassBean classBean;
    private UserBean userInfo;

    private int isMaster; //0 1
    private int isDutyTeacher; //0 1

    /**
     * Ignores the isDutyTeacher field; it asks containsMenu with three keys and returns only the
     * third element of the result.
     */
    public boolean getIsDutyTeacher() {
        boolean[] contains = ShareUtils.getUserModuleNew().containsMenu("pj", "eval_behaviors", "eval_b_qa");
        return contains[2];
    }

    public ClassBean getClassBean() {
        return classBean;
    }

    public void setClassBean(ClassBean classBean) {
        this.classBean = classBean;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public boolean getIsMaster() {
        // Only exactly 1 counts as true; any other value is false.
        return isMaster == 1;
    }
}
