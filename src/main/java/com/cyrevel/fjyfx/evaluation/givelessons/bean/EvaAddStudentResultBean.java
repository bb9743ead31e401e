/*
 * Holds the three counts from one student-adding operation (total, newly added, duplicates) and
 * formats them as a Chinese summary sentence.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

public class EvaAddStudentResultBean {
    private int xin;//新增加的
    private int chong;//重复的
    private int zong;//总添加

    public int getXin() {
        return xin;
    }

    public void setXin(int xin) {
        this.xin = xin;
    }

    public int getChong() {
        return chong;
    }

    public void setChong(int chong) {
        this.chong = chong;
    }

    public int getZong() {
        return zong;
    }

    public void setZong(int zong) {
        this.zong = zong;
    }

    @Override
    public String toString() {
        // Nothing keeps zong equal to xin plus chong; each count prints as set, e.g. zong 5, xin
        // 3, chong 2 gives "总共添加5人,新增3人,重复2人.".
        return "总共添加" + zong + "人,新增" + xin + "人,重复" + chong + "人.";
    }
}
