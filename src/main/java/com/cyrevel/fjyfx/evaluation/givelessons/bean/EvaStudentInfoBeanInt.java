/*
 * Contract for an entry in a student or group score view: its totals, ids, display data and item
 * type. updateScore changes the totals in place. It extends Serializable, so implementations can
 * go wherever a Serializable is required.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import java.io.Serializable;

public interface EvaStudentInfoBeanInt extends Serializable {
    int getPlusScore();

    int getMinusScore();

    int getStudentNum();

    int getStudentId();//<0 标题

    String getStudentIds();

    String getTitle();

    String getIcon();

    int getIconRes();

    boolean isAddGroup();

    boolean isGroup();

    int getItemType();

    EvaStudentInfoBeanInt getObject();

    void updateScore(boolean isPlus, int score);

}
