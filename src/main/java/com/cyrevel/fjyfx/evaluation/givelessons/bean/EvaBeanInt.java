/*
 * Contract for a scoring option item: its score, display data, and the praise and add-option
 * flags.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

public interface EvaBeanInt {
    int getScore();

    int getColor();

    int getIconRes();

    String getIcon();

    String getTitle();

    //是否是加分
    boolean isPraise();

    boolean isAddEvaOption();

}
