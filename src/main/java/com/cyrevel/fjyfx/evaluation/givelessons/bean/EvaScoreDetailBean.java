/*
 * Represents one evaluation record, filled through setters, and serves two views: score-detail
 * rows through EvaScoreDetailBeanInt and chart entries through RingChartEntity. The sign of
 * evalScore carries the direction, while the display magnitudes use its absolute value and
 * getValueStr keeps the sign. Praise status comes only from evalClassify, and getIcon falls back
 * across three string fields. createTime is formatted only when it is non-zero.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import android.text.TextUtils;

import com.lornevik.utils.DateUtils;
import com.lornevik.widget.chart.ringChart.RingChartEntity;

import java.io.Serializable;

public class EvaScoreDetailBean implements EvaScoreDetailBeanInt, Serializable, RingChartEntity {
    /**
     * Fixed stream id, so Java serialization does not compute one from the members; changing it
     * makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2018165538100L;

    private int classId;
    private String className;
    private String comments;
    private String createDate;
    /**
     * Zero means unset: getTime then returns an empty string instead of formatting it.
     */
    private long createTime;
    private String disciplineCode;
    /**
     * Only the exact, case-sensitive value "good" makes isPraise true.
     */
    private String evalClassify;
    private int evalDay;
    private int evalId;
    private String evalModel;
    private int evalMonth;
    /**
     * Signed score. getScore, getEvalScoreAbs and getValue drop the sign; getEvalScore and
     * getValueStr keep it.
     */
    private int evalScore;
    private String evalTitle;
    private int evalWeek;
    private int evalYear;
    /**
     * First choice in getIcon; icon and then logoUrl are used only when this is null or empty.
     */
    private String evalicon;
    private String gardeName;
    private int grade;
    private int id;
    private String logoUrl;
    private String rankCode;
    private String rankType;
    private int schoolTerm;
    private int schoolYear;
    private int studentId;
    private String studentName;
    private int userId;
    private String userName;
    private String userType;
    /**
     * Has no accessor of its own and is read only as the second fallback in getIcon.
     */
    private String icon;
    private int count;

    private String evalUrl;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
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

    public int getEvalScore() {
        return evalScore;
    }

    /**
     * Same result as getScore, e.g. -3 gives 3; Math.abs leaves Integer.MIN_VALUE negative.
     */
    public int getEvalScoreAbs() {
        return Math.abs(evalScore);
    }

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

    public String getEvalUrl() {
        return evalUrl;
    }

    public void setEvalUrl(String evalUrl) {
        this.evalUrl = evalUrl;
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

    /**
     * TextUtils.equals is null-safe, so a null evalClassify gives false rather than throwing.
     */
    @Override
    public boolean isPraise() {
        return TextUtils.equals("good", evalClassify);
    }

    /**
     * A deduction of -2 and an addition of 2 both return 2, so callers need isPraise to tell the
     * two apart.
     */
    @Override
    public int getScore() {
        return Math.abs(evalScore);
    }

    /**
     * Any non-zero createTime is passed to DateUtils.trans2; 0 yields "" so rows without a time
     * show no text.
     */
    @Override
    public String getTime() {
        if (createTime != 0) {
            return DateUtils.trans2(createTime);
        }
        return "";
    }

    /**
     * Tag and title are the same evalTitle value.
     */
    @Override
    public String getTag() {
        return evalTitle;
    }

    /**
     * Always 0 for this bean, whatever its score or classify.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * The teacher name is taken from userName.
     */
    @Override
    public String getTeacherName() {
        return userName;
    }

    @Override
    public String getIcon() {
        // Takes the first of evalicon, icon and logoUrl that is neither null nor empty, e.g.
        // evalicon "", icon null and logoUrl "a" give "a". If all three are empty, evalicon is
        // returned as is, which may be null or "".
        if (!TextUtils.isEmpty(evalicon)) {
            return evalicon;
        } else if (!TextUtils.isEmpty(icon)) {
            return icon;
        } else if (!TextUtils.isEmpty(logoUrl)) {
            return logoUrl;
        } else return evalicon;
    }

    @Override
    public String getTitle() {
        return evalTitle;
    }

    /**
     * The chart value is the magnitude as a float, so -4 gives 4.0 and negative scores never
     * produce a negative value.
     */
    @Override
    public float getValue() {
        return Math.abs(evalScore);
    }

    /**
     * Keeps the sign, so a score of -4 is labelled "-4" while getValue gives 4.0.
     */
    @Override
    public String getValueStr() {
        return evalScore + "";
    }
}
