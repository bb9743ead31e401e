/*
 * Simple IMainBean with three constructors. One builds an interest row from a title and content,
 * one builds a text header for a given level, and one builds an add-interest placeholder. The
 * class-related getters return fixed values, not stored data.
 */
package com.cyrevel.fjyfx.evaluation.main.bean;

public class MainBeanImp implements IMainBean {
    private static final long serialVersionUID = 20180416154130L;
    private String mTitle, className;
    private String mContent;
    private boolean isInterest, isAddInterest;
    private boolean isText;
    private int mLevel;

    public MainBeanImp(String mTitle, String mContent, boolean isInterest) {
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.isInterest = isInterest;
    }

    /**
     * Marks the bean as a header, so MainAdapter gives it view type 1. Level 0 gets the first
     * fixed title and every other level gets the second.
     */
    public MainBeanImp(int level) {
        mLevel = level;
        isText = true;
        if (level == 0) {
            this.mTitle = "管理的班级";
        } else {
            this.mTitle = "授课任务";
        }
    }

    /**
     * Setting both flags makes MainAdapter show the add icon, which avoids its ClassBean cast.
     */
    public MainBeanImp() {
        isAddInterest = true;
        isInterest = true;
        this.mTitle = "添加拓展课程";
    }


    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getClassCode() {
        return "";
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public int getClassId() {
        return 1;
    }

    @Override
    public int getUserCount() {
        return 0;
    }

    @Override
    public String getDisciplineCode() {
        return "";
    }

    @Override
    public String getDisciplineName() {
        return null;
    }

    @Override
    public boolean isIsInterest() {
        return isInterest;
    }

    @Override
    public boolean isIsAddInterest() {
        return isAddInterest;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public boolean isText() {
        return isText;
    }

    @Override
    public int getTitleLevel() {
        return mLevel;
    }

    @Override
    public IMainBean getObject() {
        // Returns this same instance, not a copy.
        return this;
    }

}
