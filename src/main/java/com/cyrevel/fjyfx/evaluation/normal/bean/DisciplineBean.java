/*
 * Serializable holder of one discipline: its code and name, a creation time, and three integer
 * flags, with plain accessors and no other logic. The creation-time accessors are named
 * getCreateTime/setCreateTime while the field they use is spelled craeteTime.
 */
package com.cyrevel.fjyfx.evaluation.normal.bean;

import java.io.Serializable;

public class DisciplineBean implements Serializable {
    private static final long serialVersionUID = 20180620162139111L;
    /**
     * Java serialization records this field under this spelling, so renaming it breaks reading
     * instances serialized before the rename, even though the accessors already use the other
     * spelling.
     */
    private long craeteTime;
    private String disciplineCode;
    private String disciplineName;
    private int isAllGrade;
    private int isBound;
    private int isExt;

    public long getCreateTime() {
        return craeteTime;
    }

    public void setCreateTime(long craeteTime) {
        this.craeteTime = craeteTime;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    public int getIsAllGrade() {
        return isAllGrade;
    }

    public void setIsAllGrade(int isAllGrade) {
        this.isAllGrade = isAllGrade;
    }

    public int getIsBound() {
        return isBound;
    }

    public void setIsBound(int isBound) {
        this.isBound = isBound;
    }

    public int getIsExt() {
        return isExt;
    }

    public void setIsExt(int isExt) {
        this.isExt = isExt;
    }

}
