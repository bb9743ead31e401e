/*
 * Holds one class record (school, grade, discipline, teacher, counts and codes) and presents it
 * both as an item of SelectDialog's SelectBean and as an IMainBean. Most members are plain field
 * accessors. Several getters derive a value when the stored one is empty: the class id falls back
 * to id, and the class number, grade and short name are worked out from className. The IMainBean
 * overrides build display text (title, "discipline | count" content) from the same fields, so any
 * setter changes what they return at once.
 */
package com.cyrevel.fjyfx.evaluation.normal.bean;

import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.SelectDialog;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.io.Serializable;

public class ClassBean extends SelectDialog.Companion.SelectBean implements IMainBean, Serializable {
    long serialVersionUID = 20190814092442123L;
    /**
     * Values of classType; isIsInterest compares against CLASS_TYPE_EXPAND only, so any other
     * value, including null, reads as not an interest class.
     */
    public static final String CLASS_TYPE_EXPAND = "expand";
    public static final String CLASS_TYPE_ORDINARY = "ordinary";

    /**
     * Discipline codes; each DISCIPLINE_NAME_ constant below carries the Chinese name for the code
     * of the same suffix.
     */
    public static final String DISCIPLINE_CODE_ART = "Art"; //美术
    public static final String DISCIPLINE_CODE_CHINESE = "Chinese"; //语文
    public static final String DISCIPLINE_CODE_PHYSICS = "Physics"; //物理
    public static final String DISCIPLINE_CODE_MUSIC = "Music"; //音乐
    public static final String DISCIPLINE_CODE_BIOLOGY = "Biology"; //生物
    public static final String DISCIPLINE_CODE_HISTORY = "History"; //历史
    public static final String DISCIPLINE_CODE_MATH = "Math"; //数学
    public static final String DISCIPLINE_CODE_POLITICAL = "Political"; //政治
    public static final String DISCIPLINE_CODE_CHEMISTRY = "Chemistry"; //化学
    public static final String DISCIPLINE_CODE_LABOR_TECHNOLOGY = "LaborTechnology"; //劳技
    public static final String DISCIPLINE_CODE_EXP = "EXP";//探究
    public static final String DISCIPLINE_CODE_PE = "PE";//体育
    public static final String DISCIPLINE_CODE_NATURE = "Nature";//自然
    public static final String DISCIPLINE_CODE_GEOGRAPHY = "Geography";//地理
    public static final String DISCIPLINE_CODE_ENGLISH = "English";//英语
    public static final String DISCIPLINE_CODE_OTHER = "disOther";

    public static final String DISCIPLINE_NAME_ART = "美术";
    public static final String DISCIPLINE_NAME_CHINESE = "语文";
    public static final String DISCIPLINE_NAME_PHYSICS = "物理";
    public static final String DISCIPLINE_NAME_MUSIC = "音乐";
    public static final String DISCIPLINE_NAME_BIOLOGY = "生物";
    public static final String DISCIPLINE_NAME_HISTORY = "历史";
    public static final String DISCIPLINE_NAME_MATH = "数学";
    public static final String DISCIPLINE_NAME_POLITICAL = "政治";
    public static final String DISCIPLINE_NAME_CHEMISTRY = "化学";
    public static final String DISCIPLINE_NAME_LABOR_TECHNOLOGY = "劳技";
    public static final String DISCIPLINE_NAME_EXP = "探究";
    public static final String DISCIPLINE_NAME_PE = "体育";
    public static final String DISCIPLINE_NAME_NATURE = "自然";
    public static final String DISCIPLINE_NAME_GEOGRAPHY = "地理";
    public static final String DISCIPLINE_NAME_ENGLISH = "英语";//英语
    public static final String DISCIPLINE_NAME_OTHER = "其他";

    /**
     * May be left at 0, in which case getClassId reports id instead.
     */
    private int classId;
    private String className;
    private String classCode;
    private String aliasName;
    private String classNameBak;
    /**
     * When greater than 0 it is used directly by getClassNameShort and getClassNumSelf; otherwise
     * both fall back to parsing className.
     */
    private int classNum;
    private String classShortName;
    private String createDate;
    private int creator;
    private String disciplineCode; //学科编号
    private String disciplineName; //学科名字
    private String classType; //ordinary 普通班, expand 拓展班
    private String classIcon;
    private int enrolYear;
    private int enrolMonth;
    /**
     * When 0 or negative, getGradeNumSelf works the grade out from className instead.
     */
    private int grade;
    private String gradeName;
    private int id;
    private int isGraduation;
    /**
     * Reported both by getUserCount and inside the text built by getContent.
     */
    private int studentNum;
    private int schoolId;
    private String schoolCode;
    private String schoolName;
    private String updateDate;
    private int updator;
    private int userId;
    private String createTime;
    private String classSlogan;

    /**
     * Exposed only through getDisciplineIcon; classIcon is a separate field.
     */
    private String logoUrl;

    private int teacherId;

    private String otherName;
    private String teacherName;

    /**
     * Independent of teacherId above: each has its own getter and setter and neither updates the
     * other.
     */
    private int teacherid;


    private int isHeadMaster;

    public String getDisciplineIcon() {
        return logoUrl;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getClassSlogan() {
        return classSlogan;
    }

    public void setClassSlogan(String classSlogan) {
        this.classSlogan = classSlogan;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getEnrolMonth() {
        return enrolMonth;
    }

    public void setEnrolMonth(int enrolMonth) {
        this.enrolMonth = enrolMonth;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassIcon() {
        return classIcon;
    }

    @Override
    public int getUserCount() {
        return studentNum;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    @Override
    public String getClassName() {
        return className;
    }

    /**
     * A positive classNum wins: 3 gives "(3)班". Otherwise the text after "年级" is taken, so
     * "初一年级(2)班" gives "(2)班". A name with no "年级", more than one, or ending in it (where split
     * drops the trailing empty part, e.g. "高二年级" yields one piece) is returned whole, and a null
     * or empty name gives null.
     */
    public String getClassNameShort() {
        if (classNum > 0) {
            return "(" + classNum + ")班";
        } else {
            if (TextUtils.isEmpty(className)) {
                return null;
            } else {
                String[] split = className.split("年级");
                if (split.length == 2) {
                    return split[1];
                } else {
                    return className;
                }
            }
        }
    }

    /**
     * Returns classNum unless it is 0 or less, then tries the digits between the first "(" and the
     * first ")" of className: "三年级(5)班" gives 5. Only half-width brackets are matched, and a ")"
     * before the "(" skips parsing.
     */
    public int getClassNumSelf() {
        if (classNum <= 0) {
            if (!TextUtils.isEmpty(className)) {
                int indexOf = className.indexOf("(");
                if (indexOf >= 0) {
                    int indexEnd = className.indexOf(')');
                    if (indexEnd > indexOf) {
                        String substring = className.substring(indexOf + 1, indexEnd);
                        try {
                            return Integer.parseInt(substring);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return classNum;
    }

    /**
     * Only when grade is 0 or less, the part of className before the first "年级" (or the whole name
     * when it has none) is handed to DataTransUtils.getGrade. A className of exactly "年级" splits
     * into an empty array, which the length check catches, so the stored grade is returned.
     */
    public int getGradeNumSelf() {
        if (grade <= 0) {
            if (!TextUtils.isEmpty(className)) {
                String[] sp = className.split("年级");
                if (sp.length >= 1) {
                    String substring = sp[0];
                    return DataTransUtils.getGrade(substring);
                }
            }
        }
        return grade;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNameBak() {
        return classNameBak;
    }

    public void setClassNameBak(String classNameBak) {
        this.classNameBak = classNameBak;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public String getClassShortName() {
        return classShortName;
    }

    public void setClassShortName(String classShortName) {
        this.classShortName = classShortName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public int getEnrolYear() {
        return enrolYear;
    }

    public void setEnrolYear(int enrolYear) {
        this.enrolYear = enrolYear;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsGraduation() {
        return isGraduation;
    }

    public void setIsGraduation(int isGraduation) {
        this.isGraduation = isGraduation;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getUpdator() {
        return updator;
    }

    public void setUpdator(int updator) {
        this.updator = updator;
    }

    @Override
    public int getClassId() {
        // A classId of 0 counts as unset: with classId 0 and id 42 the result is 42.
        if (classId == 0) {
            return id;
        }
        return classId;
    }

    @Override
    public String getClassCode() {
        return classCode;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    @Override
    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    @Override
    public String getDisciplineName() {
        return disciplineName;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    public int getIsHeadMaster() {
        return isHeadMaster;
    }

    public void setIsHeadMaster(int isHeadMaster) {
        this.isHeadMaster = isHeadMaster;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Wraps teacherName in a fixed "任课: " prefix and "老师" suffix with no check on the name.
     */
    public String getTeacherNameWithTitle() {
        return "任课: " + teacherName + "老师";
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(int teacherid) {
        this.teacherid = teacherid;
    }

    @Override
    public int getTitleLevel() {
        return 0;
    }

    @Override
    public String getTitle() {
        return className;
    }

    @Override
    public String getContent() {
        return (TextUtils.isEmpty(disciplineName) ? "" : (disciplineName + " | ")) + "共" + studentNum + "人";
    }

    @Override
    public boolean isText() {
        return false;
    }

    @Override
    public boolean isIsInterest() {
        return TextUtils.equals(classType, CLASS_TYPE_EXPAND);
    }

    @Override
    public boolean isIsAddInterest() {
        return false;
    }


    @Override
    public String toString() {
        return schoolCode + classCode + classId + disciplineCode;
    }

    @Override
    public IMainBean getObject() {
        return this;
    }


}
