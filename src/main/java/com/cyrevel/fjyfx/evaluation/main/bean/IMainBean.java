/*
 * Contract for MainAdapter rows. isText, isIsInterest, isIsAddInterest and getTitleLevel decide
 * how a row is drawn, and getTitle and getContent supply its text.
 */
package com.cyrevel.fjyfx.evaluation.main.bean;

import java.io.Serializable;

public interface IMainBean extends Serializable {

    long serialVersionUID = 20180425172442123L;
    /**
     * Interface fields are implicitly public static final, so this is a constant false, separate
     * from implementers' own fields.
     */
    boolean isAddInterest = false;

    String getClassCode();

    String getClassName();

    int getClassId();

    int getUserCount();

    String getDisciplineCode();

    String getDisciplineName();

    boolean isIsInterest();

    boolean isIsAddInterest();

    String getContent();

    String getTitle();

    boolean isText();

    int getTitleLevel();

    IMainBean getObject();


}
