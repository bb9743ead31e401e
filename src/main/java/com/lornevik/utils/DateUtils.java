package com.lornevik.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * @param pattern a SimpleDateFormat pattern, null for "yyyy-MM-dd HH:mm:ss"; "W" stands for the
     *                day of the week as a digit, 1 (Monday) to 7 (Sunday)
     */
    public static String getDateStr(Date date, String pattern) {
        if (pattern == null) pattern = "yyyy-MM-dd HH:mm:ss";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        pattern = pattern.replace("W", "'" + (week == 0 ? 7 : week) + "'");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return the time as "yyyy-MM-dd HH:mm"
     */
    public static String trans2(long time) {
        return getDateStr(new Date(time), "yyyy-MM-dd HH:mm");
    }
}
