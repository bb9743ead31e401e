/*
 * A mutable sign-in row filled through setters with no checks or logic. idno is the only field
 * that can be read back through a getter, and Serializable lets the row be passed whole.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import java.io.Serializable;

/**
 * A student of a sign-in list. signStatus 1 is signed.
 */
public class UserSignBean implements Serializable {
    private int userId;
    private String userName;
    private String logoUrl;
    private String idno;
    private int classExtId;
    private String className;
    private int grade;
    /**
     * Stored as set: any int is kept unchanged, and nothing here limits the value to 0 or 1.
     */
    private int signStatus;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * The only getter, so idno is the single value other code can read from this bean.
     */
    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setClassExtId(int classExtId) {
        this.classExtId = classExtId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
