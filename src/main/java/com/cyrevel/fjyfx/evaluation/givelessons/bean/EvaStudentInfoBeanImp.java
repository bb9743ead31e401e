/*
 * Builds the entries that do not stand for a single student: the whole class, the add-group
 * button, a group header, or a custom item from the full constructor. Each constructor fixes
 * itemType, and that value is how the entries are told apart. The plus and minus totals start from
 * the constructor arguments (or 0) and change only through updateScore. getStudentId always
 * returns -1 and isGroup always false; any student ids come from studentIds.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import com.cyrevel.fjyfx.evaluation.R;

public class EvaStudentInfoBeanImp implements EvaStudentInfoBeanInt {
    private int plusScore; //加分总分
    private int minusScore; //减分总分
    private String studentIds;
    private int studentNum; //小组人数
    private String title;
    /**
     * Starts empty and nothing in this class changes it, so getIcon returns "".
     */
    private String icon = "";
    private int iconRes; //头像
    private boolean isAddGroup; //添加小组
    /**
     * Set once by a constructor: 1 for the class entry, 3 for add-group, 4 for a group title, or
     * the caller's value in the full constructor.
     */
    private int itemType;

    @Override
    public EvaStudentInfoBeanInt getObject() {
        return this;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    /**
     * Always -1, which the interface treats as a title entry.
     */
    @Override
    public int getStudentId() {
        return -1;
    }


    @Override
    public String getStudentIds() {
        return studentIds;
    }

    /**
     * 班级......
     */
    public EvaStudentInfoBeanImp(int plusScore, int minusScore) {
        // studentNum -1 marks the entry as having no member count.
        this.plusScore = plusScore;
        this.minusScore = minusScore;
        this.studentNum = -1;
        this.title = "全班";
        this.iconRes = R.mipmap.icon_class;
        this.itemType = 1;
    }

    /**
     * 添加小组......
     */
    public EvaStudentInfoBeanImp() {
        // The only constructor that sets isAddGroup; both score totals stay 0.
        this.studentNum = -1;
        this.isAddGroup = true;
        this.iconRes = R.mipmap.icon_add;
        this.title = "添加小组";
        itemType = 3;
    }

    /**
     * 小组标题......
     */
    public EvaStudentInfoBeanImp(String title) {
        // No icon resource is set, so iconRes stays 0 and both totals stay 0.
        this.studentNum = -1;
        this.title = title;
        itemType = 4;
    }

    /**
     * Stores every argument as given; isAddGroup stays false and studentIds stays null until
     * setStudentIds.
     */
    public EvaStudentInfoBeanImp(int plusScore, int minusScore, int studentNum, String title, int iconRes, int itemType) {
        this.plusScore = plusScore;
        this.minusScore = minusScore;
        this.studentNum = studentNum;
        this.title = title;
        this.iconRes = iconRes;
        this.itemType = itemType;
    }

    @Override
    public int getPlusScore() {
        return plusScore;
    }

    @Override
    public int getMinusScore() {
        return minusScore;
    }

    @Override
    public int getStudentNum() {
        return studentNum;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public boolean isAddGroup() {
        return isAddGroup;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Adds score to the chosen total without a sign check, e.g. updateScore(false, 2) on a
     * minusScore of 3 gives 5; a negative score lowers it, and int overflow wraps.
     */
    @Override
    public void updateScore(boolean isPlus, int score) {
        if (isPlus) {
            this.plusScore += score;
        } else {
            this.minusScore += score;
        }
    }


    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }
}
