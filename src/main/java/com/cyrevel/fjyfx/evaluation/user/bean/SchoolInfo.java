/*
 * A Serializable school entry read through getters. status is the only field with a setter, so
 * code can change which school is marked in use while the other fields stay as loaded.
 */
package com.cyrevel.fjyfx.evaluation.user.bean;

import java.io.Serializable;

/**
 * A school of the user. status "1" marks the school in use.
 */
public class SchoolInfo implements Serializable {
    private String schoolCode;
    private String schoolName;
    private String schoolLogo;
    /**
     * Held as text, so the in-use check compares against the string "1".
     */
    private String status;

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
