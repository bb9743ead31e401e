/*
 * Holds one user's profile data (account, school, class, sign-in state) together with evaluation
 * scores kept in five parallel categories, Mm, Hh, Nn, Kk and Qq, mostly filled and read through
 * plain accessors. Through EvaStudentInfoBeanInt the same object acts as a single, non-group
 * student item: id serves as the student id, userName as the title and userLogo as the icon. Plus
 * and minus scores come from the stored totals when those are nonzero, otherwise from the
 * goodScore/badScore counters that updateScore accumulates. Helper methods copy the class fields
 * into a new ClassBean and turn the five category values into display lists in a fixed order.
 */
package com.cyrevel.fjyfx.evaluation.normal.bean;

import android.text.TextUtils;

import com.lornevik.widget.baseView.FloatEntity;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.widget.SunBabyNavigationBar;

import java.util.ArrayList;

/**
 * Each instance reports itself as a plain student item, never a group, so group-only handling in
 * list code does not apply to it.
 */
public class UserBean implements EvaStudentInfoBeanInt {

    /**
     * getIconRes and getUserTypeStr compare userType against these values; any other string,
     * including TYPE_WORKER and null, falls to their default branches.
     */
    public static final String TYPE_TEACHER = "teacher";
    public static final String TYPE_WORKER = "worker";
    public static final String TYPE_STUDENT = "student";
    /**
     * getIconRes and getUserSexStr compare userSex against these two values; any other value takes
     * the fallback path in each method.
     */
    public static final String SEX_MALE = "male";
    public static final String SEX_FEMALE = "female";
    /**
     * Sign-status values; signStatus itself is a plain String, and nothing in this class checks it
     * against these constants.
     */
    public static final String SIGN_ATTENDANCE = "attendance";
    public static final String SIGN_ABSENCE = "absence";
    public static final String SIGN_LEAVE = "leave";
    public static final String SIGN_LATE = "late";
    private static final long serialVersionUID = 20180507111655100L;
    private int grade;
    private int classNum;
    /**
     * Per-category totals are stored as int, but their getters return float, so callers receive
     * widened values such as 12 becoming 12.0f.
     */
    private int mmTotalScore;
    private int hhTotalScore;
    private int nnTotalScore;
    private int kkTotalScore;
    private int qqTotalScore;
    /**
     * Bad and good totals per category; inside this class they are only read through their getters
     * and are not used by any list builder.
     */
    private int mmBadTotalScore;
    private int hhBadTotalScore;
    private int nnBadTotalScore;
    private int kkBadTotalScore;
    private int qqBadTotalScore;
    private int mmGoodTotalScore;
    private int hhGoodTotalScore;
    private int nnGoodTotalScore;
    private int kkGoodTotalScore;
    private int qqGoodTotalScore;
    /**
     * A stored value of 9999 is reported as 0 by getStudentNum.
     */
    private int studentNum;
    /**
     * When these totals are nonzero they take precedence over goodScore and badScore in
     * getPlusScore and getMinusScore.
     */
    private int goodTotalScore;
    private int badTotalScore;


    private int totalScore;
    private String teacherNum;
    private String classCode;
    /**
     * Per-category scores feed getScoreList; the ave fields below feed getAVScoreList in the same
     * category order.
     */
    private float mmScore;
    private float hhScore;
    private float nnScore;
    private float kkScore;
    private float qqScore;
    private float aveMmScore;
    private float aveHhScore;
    private float aveNnScore;
    private float aveKkScore;
    private float aveQqScore;

    /**
     * gradeName and gradeNum are the values copied into getClassBean; the separate grade field is
     * not used there.
     */
    private String gradeName;
    private int gradeNum;
    private ArrayList<ClassBean> joinExpandClassInfos;

    /**
     * Returned both by getId and by getStudentId, and used in text form by getStudentIds.
     */
    private int id;
    private String mobile;
    private String userCode;
    private String userName;
    private String userPwd;
    private String userSex;
    private String userLogo;
    private String userType;
    private String token;
    private String studentNo;
    private String userStatus;
    /**
     * A non-empty idno is what isNfcBind reports as bound.
     */
    private String idno;
    private String nickName;
    private String remark;
    private int schoolId;
    private String schoolCode;
    private String schoolName;
    private int score;   //分数
    private int creator;
    private int updator;
    private String xjh;
    private long birthday;
    /**
     * Defaults to the empty string, so getClassName returns "" rather than null unless
     * setClassName is given null.
     */
    private String className = "";  //班级名
    private String createTime;
    private String updateTime;
    private String signStatus;   //签到状态
    private String signDate; //签到时间

    //额外
    private int classId;
    private String createDate;
    private int clickNum;
    /**
     * Running counters changed only by updateScore; they are read only when the matching total is
     * zero.
     */
    private int goodScore;
    private int badScore;

    public String getCreateDate() {
        return createDate;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getMmGoodTotalScore() {
        return mmGoodTotalScore;
    }

    public int getHhGoodTotalScore() {
        return hhGoodTotalScore;
    }

    public int getNnGoodTotalScore() {
        return nnGoodTotalScore;
    }

    public int getKkGoodTotalScore() {
        return kkGoodTotalScore;
    }

    public int getQqGoodTotalScore() {
        return qqGoodTotalScore;
    }

    public int getMmBadTotalScore() {
        return mmBadTotalScore;
    }

    public int getHhBadTotalScore() {
        return hhBadTotalScore;
    }

    public int getNnBadTotalScore() {
        return nnBadTotalScore;
    }

    public int getKkBadTotalScore() {
        return kkBadTotalScore;
    }

    public int getQqBadTotalScore() {
        return qqBadTotalScore;
    }

    public float getMmScore() {
        return mmScore;
    }

    public float getHhScore() {
        return hhScore;
    }

    public float getNnScore() {
        return nnScore;
    }

    public float getKkScore() {
        return kkScore;
    }

    public float getQqScore() {
        return qqScore;
    }

    public float getMmTotalScore() {
        return mmTotalScore;
    }

    public float getHhTotalScore() {
        return hhTotalScore;
    }

    public float getNnTotalScore() {
        return nnTotalScore;
    }

    public float getKkTotalScore() {
        return kkTotalScore;
    }

    public float getQqTotalScore() {
        return qqTotalScore;
    }

    public float getAveMmScore() {
        return aveMmScore;
    }

    public float getAveHhScore() {
        return aveHhScore;
    }

    public float getAveNnScore() {
        return aveNnScore;
    }

    public float getAveKkScore() {
        return aveKkScore;
    }

    public float getAveQqScore() {
        return aveQqScore;
    }

    public ArrayList<ClassBean> getJoinExpandClassInfos() {
        return joinExpandClassInfos;
    }

    public void setJoinExpandClassInfos(ArrayList<ClassBean> joinExpandClassInfos) {
        this.joinExpandClassInfos = joinExpandClassInfos;
    }

    public void setTeacherNum(String teacherNum) {
        this.teacherNum = teacherNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeacherNum() {
        return teacherNum;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getStudentNo() {
        return studentNo;
    }

    /**
     * Both this setter and setStudentno write the same studentNo field, so whichever runs last
     * wins.
     */
    public void setStudentNo(String studentno) {
        this.studentNo = studentno;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public void setStudentno(String studentno) {
        this.studentNo = studentno;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    @Override
    public boolean isAddGroup() {
        return false;
    }

    @Override
    public int getStudentId() {
        return id;
    }

    @Override
    public String getStudentIds() {
        // String form of id, for example id 42 gives "42".
        return id + "";
    }

    @Override
    public int getPlusScore() {
        // A total of zero cannot be told apart from an unset total, so it falls through to
        // goodScore; for example goodTotalScore 0 and goodScore 5 returns 5.
        if (goodTotalScore != 0)
            return goodTotalScore;
        return goodScore;
    }

    @Override
    public int getMinusScore() {
        // The result is always non-negative: badTotalScore -4 returns 4, and with badTotalScore 0
        // and badScore -3 it returns 3.
        if (badTotalScore != 0)
            return Math.abs(badTotalScore);
        return Math.abs(badScore);
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public EvaStudentInfoBeanInt getObject() {
        return this;
    }

    @Override
    public int getItemType() {
        // A constant item type for every instance, regardless of userType.
        return 1;
    }

    @Override
    public int getStudentNum() {
        // Only the exact value 9999 is mapped to 0; every other value, negatives included, passes
        // through unchanged.
        if (studentNum == 9999)
            return 0;
        return studentNum;
    }

    @Override
    public String getTitle() {
        return userName;
    }

    @Override
    public String getIcon() {
        return userLogo;
    }

    @Override
    public int getIconRes() {
        // TextUtils.equals accepts null on either side, so a null userType or userSex just reaches
        // a fallback branch. A teacher of unknown sex gets the male teacher icon, while a student
        // of unknown sex and any non-teacher, non-student type get the generic user icon.
        if (TextUtils.equals(userType, TYPE_TEACHER)) {
            if (TextUtils.equals(userSex, SEX_FEMALE)) {
                return R.mipmap.icon_head_female_teacher_default;
            } else if (TextUtils.equals(userSex, SEX_MALE)) {
                return R.mipmap.icon_head_male_teacher_default;
            } else {
                return R.mipmap.icon_head_male_teacher_default;
            }
        } else if (TextUtils.equals(userType, TYPE_STUDENT)) {
            if (TextUtils.equals(userSex, SEX_FEMALE)) {
                return R.mipmap.icon_head_female_student_default;
            } else if (TextUtils.equals(userSex, SEX_MALE)) {
                return R.mipmap.icon_head_male_student_default;
            } else {
                return R.mipmap.logo_user_default;
            }
        } else {
            return R.mipmap.logo_user_default;
        }
    }

    @Override
    public void updateScore(boolean isGood, int curScore) {
        // curScore is added as given, with no sign change, so bad points may arrive negative;
        // getMinusScore later takes the absolute value. The update does not touch goodTotalScore
        // or badTotalScore, so it is not visible through getPlusScore or getMinusScore while those
        // totals are nonzero.
        if (isGood) goodScore += curScore;
        else badScore += curScore;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    /**
     * Alias for userLogo, the same field read by getUserLogo and getIcon; setLogoUrl likewise
     * overwrites userLogo.
     */
    public String getLogoUrl() {
        return userLogo;
    }

    public void setLogoUrl(String logoUrl) {
        this.userLogo = logoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUpdator() {
        return updator;
    }

    public void setUpdator(int updator) {
        this.updator = updator;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserSexStr() {
        // Known values map to fixed display labels; anything else, including null, is returned
        // unchanged.
        if (SEX_FEMALE.equals(userSex)) return "女";
        else if (SEX_MALE.equals(userSex)) return "男";
        else return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeStr() {
        // Only the student and teacher types have labels; TYPE_WORKER and unknown values come back
        // as the raw userType.
        if (TextUtils.equals(TYPE_STUDENT, userType))
            return "学生";
        else if (TextUtils.equals(TYPE_TEACHER, userType))
            return "老师";
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getXjh() {
        return xjh;
    }

    public void setXjh(String xjh) {
        this.xjh = xjh;
    }

    public String getClassName() {
        return className;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public boolean isNfcBind() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one means not bound.
        return !TextUtils.isEmpty(idno);
    }

    public ClassBean getClassBean() {
        // A new ClassBean is built on each call, so edits to the result do not flow back into this
        // user.
        ClassBean classBean = new ClassBean();
        classBean.setSchoolCode(schoolCode);
        classBean.setSchoolName(schoolName);
        classBean.setClassName(className);
        classBean.setClassCode(classCode);
        // The class grade is taken from gradeNum, not from the grade field.
        classBean.setGrade(gradeNum);
        classBean.setGradeName(gradeName);
        return classBean;
    }

    public ArrayList<SunBabyNavigationBar.DataBean> getHonorDataList() {
        ArrayList<SunBabyNavigationBar.DataBean> dataBeans = new ArrayList<>();
        // Five entries in the fixed order MM, HH, NN, KK, QQ, each pairing a label, an icon
        // resource, the int category total and a short code.
        dataBeans.add(new SunBabyNavigationBar.DataBean("美美", R.mipmap.icon_honor_mm, mmTotalScore, "MM"));
        dataBeans.add(new SunBabyNavigationBar.DataBean("慧慧", R.mipmap.icon_honor_hh, hhTotalScore, "HH"));
        dataBeans.add(new SunBabyNavigationBar.DataBean("能能", R.mipmap.icon_honor_nn, nnTotalScore, "NN"));
        dataBeans.add(new SunBabyNavigationBar.DataBean("康康", R.mipmap.icon_honor_kk, kkTotalScore, "KK"));
        dataBeans.add(new SunBabyNavigationBar.DataBean("强强", R.mipmap.icon_honor_qq, qqTotalScore, "QQ"));
        return dataBeans;
    }

    public ArrayList<FloatEntity> getScoreList() {
        ArrayList<FloatEntity> entities = new ArrayList<>();
        // The first argument is the score shifted up by 3, while the text shows the unshifted
        // score; for example mmScore 2.5 gives value 5.5 and text "2.5".
        entities.add(new FloatEntity(mmScore + 3, mmScore + "", "美美"));
        entities.add(new FloatEntity(hhScore + 3, hhScore + "", "慧慧"));
        entities.add(new FloatEntity(nnScore + 3, nnScore + "", "能能"));
        entities.add(new FloatEntity(kkScore + 3, kkScore + "", "康康"));
        entities.add(new FloatEntity(qqScore + 3, qqScore + "", "强强"));
        return entities;
    }

    public ArrayList<FloatEntity> getAVScoreList() {
        ArrayList<FloatEntity> entities = new ArrayList<>();
        // Same shift by 3 as getScoreList, applied to the average fields; aveMmScore 1.0 gives
        // value 4.0 and text "1.0".
        entities.add(new FloatEntity(aveMmScore + 3, aveMmScore + "", "美美"));
        entities.add(new FloatEntity(aveHhScore + 3, aveHhScore + "", "慧慧"));
        entities.add(new FloatEntity(aveNnScore + 3, aveNnScore + "", "能能"));
        entities.add(new FloatEntity(aveKkScore + 3, aveKkScore + "", "康康"));
        entities.add(new FloatEntity(aveQqScore + 3, aveQqScore + "", "强强"));
        return entities;
    }
}
