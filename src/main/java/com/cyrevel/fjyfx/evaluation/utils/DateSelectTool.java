/*
 * Produces the option lists for DateSelectDialog (weeks, months, quarters, years and school terms)
 * from the fixed start point up to the device's current date, plus the current week, month and
 * year on their own. getMonth and getQuarter take their years from getYear. Each list method
 * returns an empty list before startMillTime. The clock is read afresh on every call, and nothing
 * is cached.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DateSelectTool {
    private static final String TAG = "dateSelectTool";
    //开始时间
    private static final int startYear = 2018;
    private static long startMillTime = 1514649601000L;
    private static final long weekMillTime = 7 * 24 * 60 * 60 * 1000;
    private static final long dayMillTime = 24 * 60 * 60 * 1000;

    public static List<DateSelectDialog.DateBean> getWeek() {
        List<DateSelectDialog.DateBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // Starts one week early so that the first += in the loop lands exactly on startMillTime;
        // each later entry starts 7 days on, and the loop stops at the first start that is not
        // before now.
        long timeTemp = ((DateSelectTool.startMillTime) - weekMillTime);
        // The counter begins one below startYear and is raised whenever an entry's WEEK_OF_YEAR is
        // 1, so the label follows the week numbering: a week holding late-December days that the
        // locale counts as week 1 already carries the new year.
        int year = 2017;
        while ((timeTemp += weekMillTime) < currentTime) {
            calendar.setTimeInMillis(timeTemp);
            int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            if (currentWeek == 1) {
                //下一年
                year++;
            }
            String weekDescription = year + "年" + " 第" + currentWeek + "周:";
            String start = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DATE) + "日-";
            // Labels take the form "YYYY年 第N周:M月D日-M月D日", the end being the start plus 6 days: a
            // week starting on 3 February ends on 9 February.
            calendar.setTimeInMillis(timeTemp + weekMillTime - dayMillTime);
            String end = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DATE) + "日";
            DateSelectDialog.DateBean dateBean = new DateSelectDialog.DateBean(weekDescription + start + end, year);
            dateBean.setType("week");
            dateBean.setWeek(currentWeek);
            list.add(dateBean);
        }
        return list;
    }


    /**
     * 获取月份时间
     *
     * @return
     */
    public static List<DateSelectDialog.DateBean> getMonth() {
        List<DateSelectDialog.DateBean> list = new ArrayList<>();
        List<DateSelectDialog.DateBean> yearList = getYear();
        // MONTH is zero-based, so in May currentMonth is 4 and the current year lists months 1 to
        // 5; every earlier year lists all 12.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        for (int i = 0; i < yearList.size(); i++) {
            int year = yearList.get(i).getYear();
            int monthCount = 12;
            if (i == yearList.size() - 1) {
                monthCount = currentMonth + 1;
            }
            for (int j = 0; j < monthCount; j++) {
                DateSelectDialog.DateBean dateBean = new DateSelectDialog.DateBean(year + "年 " + (j + 1) + "月", year);
                dateBean.setMonth(j + 1);
                dateBean.setType("month");
                list.add(dateBean);
            }
        }
        return list;
    }

    /**
     * 获取季度时间
     *
     * @return
     */
    public static List<DateSelectDialog.DateBean> getQuarter() {
        List<DateSelectDialog.DateBean> yearList = getYear();
        List<DateSelectDialog.DateBean> list = new ArrayList<>();
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int i = 0; i < yearList.size(); i++) {
            int year = yearList.get(i).getYear();
            int quarterCount = 4;
            if (i == yearList.size() - 1) {
                // Here the month is 1-based and the count is month / 3 rounded up: May (5) gives 1
                // + 1 = 2 quarters, June (6) gives 2.
                quarterCount = currentMonth / 3 + (currentMonth % 3 == 0 ? 0 : 1);
            }
            for (int j = 0; j < quarterCount; j++) {
                DateSelectDialog.DateBean dateBean = new DateSelectDialog.DateBean(year + "年 第" + (j + 1) + "季度", year);
                dateBean.setSeason(j + 1);
                dateBean.setType("season");
                list.add(dateBean);
            }
        }
        return list;
    }

    /**
     * 获取年时间
     *
     * @return
     */
    public static List<DateSelectDialog.DateBean> getYear() {
        List<DateSelectDialog.DateBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        if (calendar.getTimeInMillis() < startMillTime) {
            return list;
        }
        int year = calendar.get(Calendar.YEAR);
        // One entry per year from startYear to the current year inclusive: in 2020 that is 2018,
        // 2019 and 2020.
        int yearCount = year - startYear + 1;
        for (int i = 0; i < yearCount; i++) {
            int currentY = i + startYear;
            DateSelectDialog.DateBean dateBean = new DateSelectDialog.DateBean(currentY + "年", currentY);
            dateBean.setType("year");
            list.add(dateBean);
        }
        return list;
    }

    /**
     * 获取当前周
     *
     * @return
     */
    public static int getCurrentWeek() {
        // WEEK_OF_YEAR follows the default locale, so late December can report week 1.
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * The year the current week is counted in, as getWeek names it: the next year when the last
     * days of December already fall in its week 1.
     */
    public static int getCurrentWeekYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.WEEK_OF_YEAR) == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++;
        }
        return year;
    }

    /**
     * 获取当前月
     *
     * @return
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前年
     *
     * @return
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static List<DateSelectDialog.DateBean> getTerm() {
        List<DateSelectDialog.DateBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        if (calendar.getTimeInMillis() < startMillTime) {
            return list;
        }
        int year = calendar.get(Calendar.YEAR);
        // Each year from startYear up to, but not including, the current one gets both terms,
        // labelled with the school year y-(y+1).
        int yearCount = year - startYear;
        for (int i = 0; i < yearCount; i++) {
            int currentY = startYear + i;
            if (currentY < year) {
                DateSelectDialog.DateBean dateBean = new DateSelectDialog.DateBean(currentY + "-" + (currentY + 1) + "学年 上学期", currentY);
                dateBean.setType("term");
                dateBean.setTerm(1);
                list.add(dateBean);
                dateBean = new DateSelectDialog.DateBean(currentY + "-" + (currentY + 1) + "学年 下学期", currentY);
                dateBean.setType("term");
                dateBean.setTerm(2);
                list.add(dateBean);
            }
        }
        int month = calendar.get(Calendar.MONTH) + 1;
        // The current school year's first term is added only from September on: in October 2020
        // the list holds both 2018 terms, both 2019 terms and 2020-2021 上学期, five entries; in
        // March 2020 it stops at four.
        if (month >= 9) {
            DateSelectDialog.DateBean dateBean = new DateSelectDialog.DateBean(year + "-" + (year + 1) + "学年 上学期", year);
            dateBean.setType("term");
            dateBean.setTerm(1);
            list.add(dateBean);
        }

        return list;
    }

    /**
     * 获得月的天数
     */
    public static int getMonthEndDay(int year, int month) {
        // Takes a 1-based month; (2019, 2) sets 1 March 2019, steps back one day and returns 28.
        // December rolls over to January of the next year.
        month = month - 1;
        Calendar cal = Calendar.getInstance();
        // 下个月1号
        cal.set(month == 11 ? year + 1 : year, month == 11 ? 0 : month + 1, 1);
        // 往前一天即本月最后一天
        cal.setTimeInMillis(cal.getTimeInMillis() - dayMillTime);
        return cal.get(Calendar.DAY_OF_MONTH);
    }


    public static void main(String[] args) {
        getMonthEndDay(2019, 7);
    }

    @NotNull
    public static DateSelectDialog.DateBean getCurrentWeekBean() {
        // Pairing getCurrentWeek with getCurrentWeekYear keeps the week and the year consistent
        // across the year boundary. Unlike the getWeek entries, this bean gets no type.
        DateSelectDialog.DateBean dateBean = new DateSelectDialog.DateBean("当前周", getCurrentWeekYear());
        dateBean.setWeek(getCurrentWeek());
        return dateBean;
    }
}
