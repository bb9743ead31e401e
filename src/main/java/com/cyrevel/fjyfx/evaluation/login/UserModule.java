/*
 * Holds a logged-in user's data as read by Gson and kept through Java serialization: the user
 * record with its menu list, the classes taught (JSON key "class") and extra classes. Most methods
 * are permission checks, each asking checkPermission whether a menu with a given code exists.
 * showStatistics, showMixEva and showDailyEva combine several of these checks and return true if
 * any one passes. Other methods derive data from the class list, such as the distinct head-teacher
 * classes and a comma-joined list of subjects. update copies another instance's three fields in by
 * reference.
 */
package com.cyrevel.fjyfx.evaluation.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ResultUser;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserModule implements Serializable {
    /**
     * Sentinel id that getUserId returns, cast to int, when no user record is present.
     */
    public static final long NO_LOGIN_ID = -1;

    private static long serialVersionUID = 20180501132442125L;

    private ResultUser resultUser;

    private ArrayList<ExtClassBean> extClass;

    /**
     * The JSON key is "class", a Java keyword, so the field needs a different name and this
     * mapping.
     */
    @SerializedName(value = "class")
    private ArrayList<ClassBean> classX;


    public boolean canBindNfc() {
        return checkPermission("nfcbind");
    }

    /**
     * Scans the menus in order and compares each menu code with keyName using TextUtils.equals. A
     * null menu list means no permission, and resultUser itself must be non-null here.
     */
    private boolean checkPermission(String keyName) {
        if (resultUser.getMenus() == null) {
            return false;
        }
        for (int i = 0; i < resultUser.getMenus().size(); i++) {
            if (TextUtils.equals(resultUser.getMenus().get(i).getMenuCode(), keyName)) {
                return true;
            }
        }
        return false;
    }

    public boolean canCheckFlowLiveness() {
        return checkPermission("attentionRate");
    }

    public boolean canCheckPlatFormLiveness() {
        return checkPermission("useRate");
    }

    public boolean canCheckHonourClass() {
        return checkPermission("showAdvanceClass");
    }

    public boolean canCheckDiscipline() {
        return checkPermission("showDis");
    }

    public boolean canCheckSunBaby() {
        return checkPermission("showHonor");
    }

    public boolean showStatistics() {
        // True when at least one of the five statistics permissions is present; the checks stop at
        // the first that passes.
        if (canCheckFlowLiveness() || canCheckPlatFormLiveness() || canCheckHonourClass() || canCheckDiscipline() || canCheckSunBaby()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean showClassRoom() {
        return checkPermission("evalClassroom");
    }

    public boolean showHonorBand() {
        return checkPermission("honorClass");
    }

    public boolean canCheckScoreReport() {
        return checkPermission("importScore");
    }

    public boolean canCheckDisciplineMixEva() {
        return checkPermission("evalDis");
    }

    public boolean canCheckTermEnd() {
        return checkPermission("evalTerm");
    }

    /**
     * 过程成绩,学科量化,期末等级成绩
     */
    public boolean showMixEva() {
        // True when any one of the score report, subject evaluation or term-end permissions is
        // present.
        if (canCheckScoreReport() || canCheckDisciplineMixEva() || canCheckTermEnd()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean showEvaAction() {
        return checkPermission("evalBehaviour");
    }

    public boolean showEvaPost() {
        return checkPermission("evalActivity");
    }

    public boolean showEvaClass() {
        return checkPermission("evalClass");
    }

    public boolean showDailyEva() {
        // True when any one of the behaviour, activity or class evaluation permissions is present.
        if (showEvaAction() || showEvaPost() || showEvaClass()) {
            return true;
        }
        return false;
    }


    public int getUserId() {
        // Returns -1 when either resultUser or its user info is missing, instead of reading the
        // id.
        if (resultUser == null || resultUser.getUserInfo() == null) {
            return (int) NO_LOGIN_ID;
        }
        return resultUser.getUserInfo().getId();
    }

    /**
     * Unlike getUserId, this reads resultUser without a null check, so it needs a loaded user.
     */
    public UserBean getUserInfo() {
        return resultUser.getUserInfo();
    }

    /**
     * Builds a new list of the classes whose getIsHeadMaster() is 1, keeping only the first entry
     * per class id. For example, (class 5, head), (class 5, head), (class 7, not head) give only
     * the first class 5 entry. The result is an empty list, not null, when classX is null or
     * empty.
     */
    public ArrayList<ClassBean> getClassAsHeadMaster() {
        ArrayList<ClassBean> classBeans = new ArrayList<>();
        if (classX != null && classX.size() > 0) {
            for (int i = 0; i < classX.size(); i++) {
                ClassBean classBean = classX.get(i);
                if (classBean.getIsHeadMaster() == 1) {
                    //班主任
                    if (classBeans.size() == 0) {
                        classBeans.add(classBean);
                    } else {
                        // 同一班级只加入一次
                        boolean exists = false;
                        for (int j = 0; j < classBeans.size(); j++) {
                            if (classBean.getClassId() == classBeans.get(j).getClassId()) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            classBeans.add(classBean);
                        }
                    }
                }
            }
        }
        return classBeans;
    }

    public ArrayList<ExtClassBean> getExtClass() {
        return extClass;
    }

    public void setExtClass(ArrayList<ExtClassBean> extClass) {
        this.extClass = extClass;
    }

    public List<ClassBean> getClassX() {
        return classX;
    }

    /**
     * Joins distinct, non-empty subject names with commas in first-seen order, or returns null
     * when there are none. A comma is put in front of the built text so each name is bounded by
     * commas on both sides, which keeps "Math" from matching inside "Maths". Example: for Math,
     * Art, Math the buffer grows to "Math,Art," and the result is "Math,Art".
     */
    public String getDiscipline() {
        List<ClassBean> classX = getClassX();
        if (classX != null && classX.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < classX.size(); i++) {
                ClassBean classX1 = classX.get(i);
                String disciplineName = classX1.getDisciplineName();
                if (!TextUtils.isEmpty(disciplineName) && !("," + stringBuilder.toString()).contains("," + disciplineName + ",")) {
                    stringBuilder.append(classX1.getDisciplineName()).append(",");
                }
            }
            // Each appended name adds at least two characters (the name plus a comma), so a length
            // above 1 means something was added; the trailing comma is then cut off.
            if (stringBuilder.length() > 1) {
                return new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1)).toString();
            }
        }
        return null;
    }

    public void update(UserModule userModule) {
        // A null argument leaves this instance unchanged. Otherwise the three fields take the
        // other instance's references, so both instances share the same lists afterwards.
        if (userModule != null) {
            classX = userModule.classX;
            extClass = userModule.extClass;
            resultUser = userModule.resultUser;
        }
    }

    /**
     * One extra class as shown through IMainBean; its title and content are built from its fields,
     * and its class id is the id field.
     */
    public static class ExtClassBean implements IMainBean {

        private int userCount;

        @Override
        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        /**
         * Adds num to the student count, so a negative num lowers it; for example, a count of 30
         * updated by -2 becomes 28.
         */
        public void updateUserCount(int num) {
            userCount += num;
        }


        private String className;
        private String createDate;
        private int creator;
        private String disciplineCode;
        private String disciplineName;
        private int enrolMonth;
        private int enrolYear;
        private int id;
        private int isGraduation;
        private int schoolId;
        private String schoolName;
        private int teacherId;
        private String updateDate;
        private int updator;

        @Override
        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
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

        public int getEnrolMonth() {
            return enrolMonth;
        }

        public void setEnrolMonth(int enrolMonth) {
            this.enrolMonth = enrolMonth;
        }

        public int getEnrolYear() {
            return enrolYear;
        }

        public void setEnrolYear(int enrolYear) {
            this.enrolYear = enrolYear;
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

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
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
        public String getTitle() {
            // Example: className "Class 3" with disciplineName "Math" gives "Class 3-Math"; a null
            // or empty subject gives only the class name.
            if (!TextUtils.isEmpty(disciplineName)) {
                return className + "-" + disciplineName;
            }
            return className;
        }

        @Override
        public String getContent() {
            // Appends the unit text to the count, e.g. 42 becomes "42个学生".
            return userCount + "个学生";
        }

        @Override
        public int getClassId() {
            return id;
        }

        /**
         * Copies every field, including userCount, from another instance; the argument must not be
         * null.
         */
        public void update(@NonNull ExtClassBean extClassBean) {
            className = extClassBean.className;
            createDate = extClassBean.createDate;
            creator = extClassBean.creator;
            disciplineCode = extClassBean.disciplineCode;
            disciplineName = extClassBean.disciplineName;
            enrolMonth = extClassBean.enrolMonth;
            enrolYear = extClassBean.enrolYear;
            id = extClassBean.id;
            isGraduation = extClassBean.isGraduation;
            schoolId = extClassBean.schoolId;
            schoolName = extClassBean.schoolName;
            teacherId = extClassBean.teacherId;
            updateDate = extClassBean.updateDate;
            updator = extClassBean.updator;
            userCount = extClassBean.userCount;
        }

        /**
         * The IMainBean answers from here on are fixed for an extra class: no class code, itself
         * as the object, not text, title level 1, counted as interest and not as add-interest.
         */
        @Override
        public String getClassCode() {
            return null;
        }

        @Override
        public IMainBean getObject() {
            return this;
        }

        @Override
        public boolean isText() {
            return false;
        }

        @Override
        public int getTitleLevel() {
            return 1;
        }

        @Override
        public boolean isIsInterest() {
            return true;
        }

        @Override
        public boolean isIsAddInterest() {
            return false;
        }

    }

    /**
     * Compares the user type with "student"; like getUserInfo, this needs resultUser and its user
     * info to be present.
     */
    public boolean isStudent() {
        return TextUtils.equals(resultUser.getUserInfo().getUserType(), "student");
    }
}
