/*
 * Adapts one evaluation record to EvaScoreDetailBeanInt, renaming fields and deriving praise and
 * score.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import android.text.TextUtils;

/**
 * One evaluation of a student, as the new API lists it.
 */
public class EvaScoreDetailBeanNew implements EvaScoreDetailBeanInt {
    private String evalClassify;
    private int evalScore;
    private String evalTitle;
    private String icon;
    private String userName;
    private String createTime;

    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public boolean isPraise() {
        // Only the exact text "good" counts as praise; null or any other value is not praise, and
        // TextUtils.equals compares null without throwing.
        return TextUtils.equals("good", evalClassify);
    }

    @Override
    public String getTag() {
        return evalTitle;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getTeacherName() {
        return userName;
    }

    @Override
    public int getScore() {
        return Math.abs(evalScore);
    }
}
