/*
 * Static helpers that turn raw values into display or request forms: date ranges as
 * "year.month.day~year.month.day" text, subject and sex names to and from their codes, grade
 * numbers to Chinese numerals, bean lists into adapter or dialog items, image URL lists into
 * AddImg or attach beans, and praise and remind counts into ring-chart entities with matching
 * colours. The methods keep no shared state; each works only from its arguments, the device
 * Calendar or the app's resources. getWeekDuration calls getWeeksOfYear to find a year's last
 * week, and getRingChartData hands its result to a callback instead of returning it.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lornevik.utils.ColorUtils;
import com.lornevik.widget.chart.ringChart.RingChartEntity;
import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.bean.AttachInfoBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.ARingChartEntity;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 数据转换工具
 */
public class DataTransUtils {
    /**
     * Builds the range from the first to the last day of a 1-based month by taking the first day
     * of the next month and stepping back one day, so month lengths and leap years come from
     * Calendar; for example (2019, 2) gives "2019.2.1~2019.2.28". Months and days are not
     * zero-padded.
     */
    public static String getMonthDuration(int year, int month) {
        String finalString = "";
        long allTimes = 0;
        String start = year + "." + month + "." + 1;
        String end = "";
        int endYear = year;
        int endMonth = month + 1;

        // There is no month 13, so December rolls into January of the following year; (2019, 12)
        // therefore ends at 2019.12.31.
        if (month == 12) {
            endYear = year + 1;
            endMonth = 1;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(endYear, endMonth - 1, 1);// 下个月1号
        long time = cal.getTimeInMillis();
        allTimes = time - 24 * 60 * 60 * 1000;
        cal.setTimeInMillis(allTimes);

        end = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH);
        finalString += start + "~" + end;
        return finalString;
    }

    /**
     * Fixed day and week lengths in milliseconds; the int products still fit before widening to
     * long, since a week is 604,800,000 ms.
     */
    private static final long weekMillTime = 7 * 24 * 60 * 60 * 1000;
    private static final long dayMillTime = 24 * 60 * 60 * 1000;

    /**
     * 获取周时间
     *
     * @param year
     * @param week
     * @param fillLast
     * @return
     */
    public static String getWeekDuration(int year, int week, boolean fillLast) {
        // Week N is the Sunday-to-Saturday week that holds 1 January plus 7*(N-1) days. Without
        // fillLast, week 1 of 2019 (1 January is a Tuesday, DAY_OF_WEEK 3) steps back 2 days and
        // spans 2018.12.30~2019.1.5.
        String finalString = "";
        Calendar cal = Calendar.getInstance();
        cal.set(year, 0, 1);// 当年1月1日
        long yearTime = cal.getTimeInMillis();
        //判断当前年第一天是星期几
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        //当前周 减1
        long startTime = yearTime + dayMillTime * 7 * (week - 1);
        cal.setTimeInMillis(startTime);
        //第一天
        startTime = startTime - (dayOfWeek - 1) * dayMillTime;
        //最后一天
        long endTime = startTime + weekMillTime - dayMillTime;
        // fillLast clips only the first and the last week to the year's bounds; weeks in between
        // are never changed.
        if (fillLast) {
            // When 1 January is not a Sunday, week 1 runs from 1 January to the first Saturday: 1
            // + (7 - 3) days gives 2019.1.1~2019.1.5.
            if (week == 1 && dayOfWeek != 1) {
                startTime = yearTime;
                endTime = yearTime + (7 - dayOfWeek) * dayMillTime;
            } else if (week == getWeeksOfYear(year, false)) {
                //当前最大周
                cal.set(year, 12 - 1, 31);
                // The last week is the count getWeeksOfYear gives when the partial December week
                // is included; if 31 December is not a Saturday (7), the range runs from that
                // week's Sunday to 31 December, e.g. 2019.12.29~2019.12.31 under Sunday-first
                // weeks. A Saturday year-end needs no clipping.
                int dayOfWeek_next_Temp = cal.get(Calendar.DAY_OF_WEEK);
                if (dayOfWeek_next_Temp != 7) {
                    endTime = cal.getTimeInMillis();
                    startTime = endTime - (dayOfWeek_next_Temp - 1) * dayMillTime;
                }
            }
        }
        // Months are printed 1-based with no zero-padding, matching getMonthDuration.
        cal.setTimeInMillis(startTime);
        String start = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(endTime);
        String end = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH);
        finalString += start + "~" + end;
        return finalString;
    }

    /**
     * 获取一年的周数
     */
    public static int getWeeksOfYear(int currentYears, boolean autoFixIndex) {
        // Counts weeks from the locale's WEEK_OF_YEAR for 31 December. If that day already falls
        // in week 1 of the next year, it steps back DAY_OF_WEEK days to the Saturday before and
        // reads that week's number instead.
        Calendar cal = Calendar.getInstance();
        cal.set(currentYears, 12 - 1, 31);// 当年12月31日
        long allTimes = cal.getTimeInMillis();
        int weeksOfYear = cal.get(Calendar.WEEK_OF_YEAR);
        int dayOfweek = cal.get(Calendar.DAY_OF_WEEK);
        // Under Sunday-first weeks, 31 December 2019 (a Tuesday) is in week 1, so the date moves
        // back 3 days to 28 December, week 52; the result is 53 with autoFixIndex false, counting
        // the partial week, and 52 with it true.
        if (weeksOfYear == 1) {
            cal.setTimeInMillis(allTimes - dayOfweek * dayMillTime);
            return cal.get(Calendar.WEEK_OF_YEAR) + (autoFixIndex ? 0 : 1);
        }
        // Otherwise 31 December's own week number is returned and autoFixIndex has no effect.
        return weeksOfYear;
    }

    public static void main(String[] args) {
        getWeekDuration(2019, 1, true);
        getWeeksOfYear(2019, true);
    }

    public static int getSchemeColorsKT() {
        return 0;
    }

    /**
     * 获取图表颜色表
     *
     * @return
     */
    public static int[] getSchemeColors() {
        return new int[]{
                Color.parseColor("#0E9C4A"),
                Color.parseColor("#e93a65"),
                Color.parseColor("#418dec")
        };
    }

    /**
     * 科目名获取科目code
     *
     * @param disciplineName
     * @return
     */
    public static String getDisciplineCode(String disciplineName) {
        // A null or empty name gives "" while an unknown name gives null, so callers can tell the
        // two cases apart.
        if (TextUtils.isEmpty(disciplineName)) {
            return "";
        }
        // This table must stay the exact inverse of getDisciplineName.
        switch (disciplineName) {
            case "语文":
                return "Chinese";
            case "数学":
                return "Math";
            case "英语":
                return "English";
            case "音乐":
                return "Music";
            case "体育":
                return "PE";
            case "美术":
                return "Art";
            case "自然":
                return "Nature";
            case "劳技":
                return "LaborTechnology";
            case "物理":
                return "Physics";
            case "化学":
                return "Chemistry";
            case "生物":
                return "Biology";
            case "历史":
                return "History";
            case "地理":
                return "Geography";
            case "政治":
                return "Political";
            case "探究":
                return "EXP";
            case "其他":
                return "disOther";
            default:
                return null;
        }
    }

    /**
     * 科目code变为科目名
     *
     * @param discipline
     * @return
     */
    public static String getDisciplineName(String discipline) {
        // Same split as getDisciplineCode: "" for null or empty, null for a code outside the
        // table.
        if (TextUtils.isEmpty(discipline)) {
            return "";
        }
        switch (discipline) {
            case "Chinese":
                return "语文";
            case "Math":
                return "数学";
            case "English":
                return "英语";
            case "Music":
                return "音乐";
            case "PE":
                return "体育";
            case "Art":
                return "美术";
            case "Nature":
                return "自然";
            case "LaborTechnology":
                return "劳技";
            case "Physics":
                return "物理";
            case "Chemistry":
                return "化学";
            case "Biology":
                return "生物";
            case "History":
                return "历史";
            case "Geography":
                return "地理";
            case "Political":
                return "政治";
            case "EXP":
                return "探究";
            case "disOther":
                return "其他";
            default:
                return null;
        }
    }

    /**
     * 年级名变为年级
     *
     * @param gradeStr
     * @return
     */
    public static int getGrade(String gradeStr) {
        // Matches only the single numerals 一 to 九, so "一年级" gives 0, as does any other unknown
        // text; a null argument throws NullPointerException, since switch on a String dereferences
        // it.
        switch (gradeStr) {
            case "一":
                return 1;
            case "二":
                return 2;
            case "三":
                return 3;
            case "四":
                return 4;
            case "五":
                return 5;
            case "六":
                return 6;
            case "七":
                return 7;
            case "八":
                return 8;
            case "九":
                return 9;
            default:
                return 0;
        }
    }

    /**
     * dp转px
     *
     * @param i
     * @return
     */
    public static int getPX(int i) {
        // Depends on MyApp.getInstance() being set. The cast truncates rather than rounds: 3 dp at
        // density 1.5 is 4.5 and becomes 4 px.
        float density = MyApp.getInstance().getResources().getDisplayMetrics().density;
        return (int) (density * i);
    }

    /**
     * 性别英文变为中文名
     *
     * @param sex
     * @return
     */
    public static String getSexFromCode(String sex) {
        // Null or empty gives the "性别未设置" placeholder; codes other than female and male come back
        // unchanged.
        if (!TextUtils.isEmpty(sex)) {
            if ("female".equals(sex)) {
                return "女";
            } else if ("male".equals(sex)) {
                return "男";
            } else {
                return sex;
            }
        } else {
            return "性别未设置";
        }
    }


    /**
     * 性别中文名变为英文
     *
     * @param sex
     * @return
     */
    public static String getSexFromName(String sex) {
        // Reverse of getSexFromCode, but null, empty and unknown names all come back as given, so
        // the placeholder passes through unchanged.
        if (!TextUtils.isEmpty(sex)) {
            if ("女".equals(sex)) {
                return "female";
            } else if ("男".equals(sex)) {
                return "male";
            }
        }
        return sex;
    }

    /**
     * 页面切换动画资源
     *
     * @return
     */
    public static int[] getTransitionAnimRes() {
        // The array carries no names, so its order is its meaning: swapping entries swaps which
        // animation each index yields.
        return new int[]{R.anim.right_in, R.anim.right_out, R.anim.left_in, R.anim.left_out};
    }

    /**
     * Receives the ring-chart entities and their colours, index i of colors belonging to entry i
     * of list, with the two counts as they were passed in.
     */
    public interface OnGetRingChartDataCallback {
        void onGetRingChart(List<RingChartEntity> list, int[] colors, int praiseCount, int remindCount);
    }

    /**
     * 将表扬提醒code转成表情res
     *
     * @param honorCode
     * @return
     */
    public static int getHonorCode(@NotNull String honorCode) {
        // Unknown codes give 0 rather than a resource id. The @NotNull annotation does not check
        // anything here; a null reaches the switch and throws NullPointerException.
        switch (honorCode) {
            case "MM":
                return R.mipmap.icon_honor_mm;
            case "NN":
                return R.mipmap.icon_honor_nn;
            case "KK":
                return R.mipmap.icon_honor_kk;
            case "HH":
                return R.mipmap.icon_honor_hh;
            case "QQ":
                return R.mipmap.icon_honor_qq;
        }
        return 0;
    }

    /**
     * 年级列表转成ExpandBean列表
     *
     * @param list
     * @return
     */
    @NotNull
    public static List<ExpandBean> getLeaveExpandDataList(@NotNull ArrayList<GradeBean> list) {
        // Builds a two-level tree: each GradeBean becomes a top-level ExpandBean with its level
        // left at the default, and each UserBean in its infos becomes a level-1 child. Output
        // order and size follow the input list.
        List<ExpandBean> expandBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GradeBean group = list.get(i);
            ExpandBean expandBean = new ExpandBean();
            expandBean.setObject(group);
            ArrayList<UserBean> infos = group.getInfos();
            // A grade with null infos gets no child list at all, not an empty one.
            if (infos != null) {
                List<ExpandBean> infoChildExpandBeans = new ArrayList<>();
                for (int j = 0; j < infos.size(); j++) {
                    UserBean info = infos.get(j);
                    ExpandBean infoChildExpandBean = new ExpandBean();
                    infoChildExpandBean.setLevel(1);
                    infoChildExpandBean.setObject(info);
                    infoChildExpandBeans.add(infoChildExpandBean);
                }
                expandBean.setChildExpandBean(infoChildExpandBeans);
            }
            expandBeans.add(expandBean);
        }
        return expandBeans;
    }

    /**
     * 年级数字转大写汉字
     *
     * @param grade
     * @return
     */
    public static String getGradeName(int grade) {
        // Only 1 to 9 are mapped; 0, negatives and 10 or more give null.
        switch (grade) {
            case 1:
                return "一年级";
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
            case 6:
                return "六年级";
            case 7:
                return "七年级";
            case 8:
                return "八年级";
            case 9:
                return "九年级";
            default:
                return null;
        }
    }


    /**
     * 获取数字汉字
     *
     * @param num
     * @return
     */
    public static String getNumUpper(int num) {
        // Covers 1 to 12, and the order of the cases has no effect; anything else gives "" rather
        // than null, unlike getGradeName.
        switch (num) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 11:
                return "十一";
            case 12:
                return "十二";
            case 10:
                return "十";

        }
        return "";
    }

    /**
     * 给学生按照年级 班级 学号排序
     *
     * @param studentList
     * @return
     */
    public static List<UserBean> sortStudentByNum(List<UserBean> studentList) {
        // Sorts the given list in place and returns that same list; null is returned as null.
        if (studentList != null) {
            Collections.sort(studentList, new Comparator<UserBean>() {
                @Override
                public int compare(UserBean o, UserBean t1) {
                    // Sort key is grade*100000 + class*1000 + number, e.g. grade 3, class 12,
                    // number 15 gives 312015. A number of 0 counts as 999 so unnumbered students
                    // sort last in their class. The order holds while class is at most 99 and
                    // number at most 999.
                    return o.getGradeNum() * 100000 + o.getClassNum() * 1000 + (o.getStudentNum() == 0 ? 999 : o.getStudentNum())
                            - (t1.getGradeNum() * 100000 + t1.getClassNum() * 1000 + (t1.getStudentNum() == 0 ? 999 : t1.getStudentNum()));
                }
            });
        }
        return studentList;
    }

    /**
     * 获取image
     *
     * @param files
     * @return
     */
    public static List<AttachInfoBean.AttachBean> getAttachBeanList(List<String> files) {
        // Null input gives an empty list; every path, empty ones included, becomes an attach bean
        // of type "image", in input order.
        List<AttachInfoBean.AttachBean> attachBeans = new ArrayList<>();
        if (files == null) {
            return attachBeans;
        }
        for (int i = 0; i < files.size(); i++) {
            String path = files.get(i);
            AttachInfoBean.AttachBean attachBean = new AttachInfoBean.AttachBean();
            attachBean.setType("image");
            attachBean.setUrl(path);
            attachBeans.add(attachBean);
        }
        return attachBeans;
    }


    /**
     * 链接字符串转addImg类
     *
     * @param netUrls
     * @return
     */
    public static ArrayList<AddImg> getAddImgList(ArrayList<String> netUrls) {
        // Null or empty input gives a new empty list; each URL is wrapped as AddImg(url, 1), the
        // same form the String overload builds.
        if (netUrls == null || netUrls.size() == 0) {
            return new ArrayList<>();
        }
        try {
            ArrayList<AddImg> list = new ArrayList<>();
            for (int i = 0; i < netUrls.size(); i++) {
                String url = netUrls.get(i);
                AddImg addImg = new AddImg(url, 1);
                list.add(addImg);
            }
            return list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Parses imgStr as a JSON array of strings; the TypeToken subclass carries the generic
     * ArrayList<String> type to Gson. For example ["a.jpg","b.jpg"] gives two AddImg entries in
     * that order.
     */
    public static ArrayList<AddImg> getAddImgList(@Nullable String imgStr) {
        if (!TextUtils.isEmpty(imgStr)) {
            try {
                Gson gson = new Gson();
                ArrayList<String> urls = gson.fromJson(imgStr, new TypeToken<ArrayList<String>>() {
                }.getType());
                // fromJson can return null, as for the JSON text null; that case, malformed JSON
                // caught below, and null or empty input all end in an empty list.
                if (urls != null) {
                    ArrayList<AddImg> list = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        String url = urls.get(i);
                        AddImg addImg = new AddImg(url, 1);
                        list.add(addImg);
                    }
                    return list;

                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * @param gradeBeans
     * @return
     */
    public static ArrayList<GridSelectDialog.GridSelectInt> getGradeList(ArrayList<GradeBean> gradeBeans) {
        // Copies into a new list while sharing the elements; addAll compiles only because
        // GradeBean is a GridSelectDialog.GridSelectInt. Null input gives an empty list.
        ArrayList<GridSelectDialog.GridSelectInt> temp = new ArrayList<>();
        if (gradeBeans != null) {
            temp.addAll(gradeBeans);
        }
        return temp;
    }

    public static ArrayList<GridSelectDialog.GridSelectInt> getClassList(GradeBean dialogClassGrade) {
        // A null grade and a null class list both give an empty list.
        ArrayList<GridSelectDialog.GridSelectInt> temp = new ArrayList<>();
        if (dialogClassGrade != null) {
            ArrayList<ClassBean> classList = dialogClassGrade.getClassList();
            if (classList != null) {
                temp.addAll(classList);
            }
        }
        return temp;
    }

    public static void getRingChartData(int praiseCount, int remindCount, OnGetRingChartDataCallback onGetRingChartDataCallback) {
        // Each non-zero count adds one entity, negative counts included: praise as type 0 in the
        // first list, remind as type 1 in the second, so each list holds at most one entry.
        List<RingChartEntity> entityListTemp = new ArrayList<>();
        List<RingChartEntity> entityListTemp2 = new ArrayList<>();
        if (praiseCount != 0) {
            ARingChartEntity entity = new ARingChartEntity();
            entity.setTitle("表扬");
            entity.setType(0);
            entity.setValue(praiseCount);
            entityListTemp.add(entity);
        }

        if (remindCount != 0) {
            ARingChartEntity entity = new ARingChartEntity();
            entity.setTitle("提醒");
            entity.setType(1);
            entity.setValue(remindCount);
            entityListTemp2.add(entity);
        }
        //表扬的颜色
        int[] colors1 = ColorUtils.getColorSystem(54, 30, 203, 203, 140, 100, entityListTemp.size());
        //提醒的颜色
        int[] colors2 = ColorUtils.getColorSystem(255, 255, 114, 90, 60, 30, entityListTemp2.size());
        //表扬加提醒颜色
        int[] colors = new int[entityListTemp.size() + entityListTemp2.size()];
        // The combined array is sized to the entity total and filled with praise colours first,
        // then remind colours, which matches the order the lists are joined below as long as
        // getColorSystem gives one colour per requested entry. Example: praise 3 and remind 0 give
        // one "表扬" entity and one colour; both 0 give an empty list and an empty array, and the
        // callback still runs.
        System.arraycopy(colors1, 0, colors, 0, colors1.length);
        System.arraycopy(colors2, 0, colors, colors1.length, colors2.length);
        //所有的数据
        entityListTemp.addAll(entityListTemp2);
        // The callback runs synchronously before this method returns; a null callback throws
        // NullPointerException here.
        onGetRingChartDataCallback.onGetRingChart(entityListTemp, colors, praiseCount, remindCount);
    }
}
