/*
 * Holds one evaluation record as returned to the client: classification, score, title, the
 * student, the user and the class, the discipline, a creation time and two image strings. Only
 * getters exist, and nothing in the class assigns its fields.
 */
package com.cyrevel.fjyfx.evaluation.evaRecord.bean;

/**
 * One evaluation record. evalClassify "good" is a praise.
 */
public class EvaRecordBean {
    private int id;
    /**
     * Compare this with "good" to tell a praise record from other records.
     */
    private String evalClassify;
    /**
     * Kept as a plain int, so a missing value reads as 0.
     */
    private int evalScore;
    private String evalTitle;
    private String studentName;
    private String userName;
    private String className;
    private String disciplineName;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String createTime;
    /**
     * icon and imgUrl are separate strings and are returned unchanged.
     */
    private String icon;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getEvalClassify() {
        return evalClassify;
    }

    public int getEvalScore() {
        return evalScore;
    }

    public String getEvalTitle() {
        return evalTitle;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUserName() {
        return userName;
    }

    public String getClassName() {
        return className;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
