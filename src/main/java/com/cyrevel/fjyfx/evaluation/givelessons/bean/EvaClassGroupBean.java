/*
 * Holds a student group with its member list and its praise and remind totals. It implements the
 * student-info interface so a group can sit in the same list as single students. As a row it
 * reports item type 2, a fixed class icon, no image URL and a student id of -1. Its student ids
 * are joined from its members, and updateScore changes the totals in place.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

/**
 * A student group of a plan, shown as a group row (item type 2).
 */
public class EvaClassGroupBean implements EvaStudentInfoBeanInt {
    private int id;
    private String groupCode;
    private String groupName;
    private int goodScore;
    private int badScore;
    private ArrayList<UserBean> userInfos;

    public int getId() {
        return id;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<UserBean> getUserInfos() {
        return userInfos;
    }

    @Override
    public int getPlusScore() {
        return goodScore;
    }

    @Override
    public int getMinusScore() {
        // A negative stored total is shown as its size; for example, -5 gives 5.
        return Math.abs(badScore);
    }

    @Override
    public int getStudentNum() {
        return userInfos == null ? 0 : userInfos.size();
    }

    @Override
    public int getStudentId() {
        // -1 stands for no single student, since a group has no student id of its own.
        return -1;
    }

    @Override
    public String getStudentIds() {
        // Joins member ids with commas and no trailing comma. For example, ids 3, 8 and 15 give
        // "3,8,15", and a null or empty member list gives "".
        StringBuilder ids = new StringBuilder();
        if (userInfos != null) {
            for (UserBean userBean : userInfos) {
                if (ids.length() > 0) ids.append(",");
                ids.append(userBean.getStudentId());
            }
        }
        return ids.toString();
    }

    @Override
    public String getTitle() {
        return groupName;
    }

    @Override
    public String getIcon() {
        return "";
    }

    @Override
    public int getIconRes() {
        return R.mipmap.icon_class;
    }

    @Override
    public boolean isAddGroup() {
        return false;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public EvaStudentInfoBeanInt getObject() {
        return this;
    }

    @Override
    public void updateScore(boolean isPlus, int score) {
        // Adds score to the chosen total without changing its sign; getMinusScore then reports the
        // absolute value of the result.
        if (isPlus) goodScore += score;
        else badScore += score;
    }
}
