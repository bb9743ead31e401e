/*
 * Contract for one score-detail row: time text, praise flag, tag, icon, teacher and score.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

public interface EvaScoreDetailBeanInt {
    String getTime();

    boolean isPraise();

    String getTag();

    String getIcon();

    String getTeacherName();

    int getScore();

}
