/*
 * Holds one evaluation option with its score, icon and classification. It is Serializable so it
 * can travel in an Intent. Whether it is a praise is derived from classify, and the display color
 * is derived from that in turn. The two-argument constructor builds local entries that carry only
 * a title and an icon resource.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One evaluation item. classify "good" is a praise, "bad" a remind. The add entry, iconRes and
 * attachPath are set on the client only.
 */
public class EvaBean implements EvaBeanInt, Serializable {
    private int id;
    private String title;
    private int score;
    private String icon;
    private String classify;
    private String evalCode;
    private String disciplineCode;
    private int iconRes;
    private boolean addEvaOption;
    private String attachPath;

    public EvaBean() {
    }

    /**
     * No classify is set here, so such an entry is not a praise and gets the remind color.
     */
    public EvaBean(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getEvalCode() {
        return evalCode;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    @Override
    public boolean isPraise() {
        // TextUtils.equals handles null. Anything other than exactly "good", including null or
        // "bad", is not a praise.
        return TextUtils.equals("good", classify);
    }

    @Override
    public int getColor() {
        // Green for praise and orange-red for everything else, parsed on each call.
        return isPraise() ? Color.parseColor("#36cb8c") : Color.parseColor("#ff7250");
    }

    @Override
    public boolean isAddEvaOption() {
        // Changed only by setAddEvaOption; a deserialized option reads false unless the flag is
        // set.
        return addEvaOption;
    }

    public void setAddEvaOption(boolean addEvaOption) {
        this.addEvaOption = addEvaOption;
    }
}
