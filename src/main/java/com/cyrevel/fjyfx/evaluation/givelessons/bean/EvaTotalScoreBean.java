/*
 * Holds one evaluation summary record, filled through setters, and feeds it to the ring chart
 * through RingChartEntity. Unlike the plain accessors, getEvalScore returns the absolute value, so
 * the stored sign shows only in getValueStr's default label. getValueStr prefers an explicit
 * valueStr and otherwise prints the signed evalScore. createTime is typed Object and passed
 * through without conversion.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import android.text.TextUtils;

import com.lornevik.widget.chart.ringChart.RingChartEntity;

public class EvaTotalScoreBean implements RingChartEntity {
    private String classCode;
    private int classId;
    private String className;
    private String comments;
    private String createDate;
    /**
     * Typed as Object, so whatever the setter receives is kept as is; callers of getCreateTime
     * must check and cast it themselves.
     */
    private Object createTime;
    private int creator;
    private String disciplineCode;
    /**
     * Only stored: unlike EvaScoreDetailBean, nothing here derives a praise flag from it.
     */
    private String evalClassify;
    private int evalDay;
    private int evalId;
    private String evalModel;
    private int evalMonth;
    /**
     * Signed score; only getValueStr's fallback label shows the sign, since getEvalScore and
     * getValue both drop it.
     */
    private int evalScore;
    private String evalTitle;
    private String evalType;
    private int evalWeek;
    private int evalYear;
    /**
     * Stored on its own; this class has no icon fallback between evalicon and logoUrl.
     */
    private String evalicon;
    private String gardeName;
    private int grade;
    private String honorCode;
    private int id;
    private String logoUrl;
    private String rankCode;
    private String rankType;
    private int schoolTerm;
    private int schoolYear;
    private int studentId;
    private String studentName;
    private String updateTime;
    private int userId;
    private String userName;
    private String userType;

    /**
     * Optional chart label that overrides the score text; null or empty means the label comes from
     * evalScore.
     */
    private String valueStr;

    /**
     * Always 0 for this bean, like EvaScoreDetailBean.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Same value as getEvalTitle.
     */
    @Override
    public String getTitle() {
        return evalTitle;
    }

    /**
     * The chart value is the magnitude as a float, e.g. -5 gives 5.0, so negative scores still
     * produce a positive value.
     */
    @Override
    public float getValue() {
        return Math.abs(evalScore);
    }

    @Override
    public String getValueStr() {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the signed score:
        // evalScore -5 with valueStr null gives "-5", while valueStr "x" gives "x".
        if (TextUtils.isEmpty(valueStr)) {
            return evalScore + "";
        } else return valueStr;
    }

    /**
     * Passing null or "" restores the default label built from evalScore.
     */
    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public String getEvalClassify() {
        return evalClassify;
    }

    public void setEvalClassify(String evalClassify) {
        this.evalClassify = evalClassify;
    }

    public int getEvalDay() {
        return evalDay;
    }

    public void setEvalDay(int evalDay) {
        this.evalDay = evalDay;
    }

    public int getEvalId() {
        return evalId;
    }

    public void setEvalId(int evalId) {
        this.evalId = evalId;
    }

    public String getEvalModel() {
        return evalModel;
    }

    public void setEvalModel(String evalModel) {
        this.evalModel = evalModel;
    }

    public int getEvalMonth() {
        return evalMonth;
    }

    public void setEvalMonth(int evalMonth) {
        this.evalMonth = evalMonth;
    }

    /**
     * Returns the magnitude, not the stored value: after setEvalScore(-3) this gives 3, so reading
     * the score back and setting it again loses the sign. Math.abs leaves Integer.MIN_VALUE
     * negative.
     */
    public int getEvalScore() {
        return Math.abs(evalScore);
    }

    /**
     * Stores the signed value that getValueStr uses when no label is set.
     */
    public void setEvalScore(int evalScore) {
        this.evalScore = evalScore;
    }

    public String getEvalTitle() {
        return evalTitle;
    }

    public void setEvalTitle(String evalTitle) {
        this.evalTitle = evalTitle;
    }

    public int getEvalWeek() {
        return evalWeek;
    }

    public void setEvalWeek(int evalWeek) {
        this.evalWeek = evalWeek;
    }

    public int getEvalYear() {
        return evalYear;
    }

    public void setEvalYear(int evalYear) {
        this.evalYear = evalYear;
    }

    public String getEvalicon() {
        return evalicon;
    }

    public void setEvalicon(String evalicon) {
        this.evalicon = evalicon;
    }

    public String getGardeName() {
        return gardeName;
    }

    public void setGardeName(String gardeName) {
        this.gardeName = gardeName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getRankCode() {
        return rankCode;
    }

    public void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public int getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(int schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getHonorCode() {
        return honorCode;
    }

    public void setHonorCode(String honorCode) {
        this.honorCode = honorCode;
    }

    public String getEvalType() {
        return evalType;
    }

    /**
     * Stored only; nothing in this class reads evalType, so it does not affect getType, which
     * stays 0.
     */
    public void setEvalType(String evalType) {
        this.evalType = evalType;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
