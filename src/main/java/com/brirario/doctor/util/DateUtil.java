/*
 * Date formatting and parsing with the default locale. Each call builds its own SimpleDateFormat,
 * and the weekday and relative-day helpers build on formatDate and parseDate. A day that fails to
 * parse falls back to the input text instead of failing.
 */
package com.brirario.doctor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Order must follow Calendar.DAY_OF_WEEK, which counts from Sunday = 1.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call avoids sharing SimpleDateFormat, which keeps parse state and is
        // not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Null when the text does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            // Callers must handle null; formatDateWithWeekday(String) does so by returning its
            // input.
            return null;
        }
    }

    public static String formatDay(long millis) {
        return formatDate(new Date(millis), "yyyy-MM-dd");
    }

    public static String formatFullDateTime(long millis) {
        return formatDate(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatMonthDay(Date date) {
        return formatDate(date, "MM-dd");
    }

    /**
     * "MM-dd 周X".
     */
    public static String formatDateWithWeekday(long millis) {
        Date date = new Date(millis);
        return formatMonthDay(date) + " " + getWeekdayLabel(date);
    }

    /**
     * The same for a "yyyy-MM-dd" day; text that does not parse is returned as it is.
     */
    public static String formatDateWithWeekday(String day) {
        Date date = parseDate(day, "yyyy-MM-dd");
        return date == null ? day : formatDateWithWeekday(date.getTime());
    }

    /**
     * The current time as "HH:mm".
     */
    public static String getHourMinute() {
        return formatDate(new Date(), "HH:mm");
    }

    public static String getWeekdayLabel(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting 1 maps Sunday (1) to index 0 and Saturday (7) to 6; for example, Monday is
        // 2, which gives 周一.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "今天" or "昨天" for those days, else the date as "yyyy-MM-dd".
     */
    public static String getRelativeDayName(long millis) {
        String day = formatDay(millis);
        Calendar calendar = Calendar.getInstance();
        // Comparing yyyy-MM-dd strings ignores the time of day, so any moment of today matches.
        if (day.equals(formatDay(calendar.getTimeInMillis()))) {
            return "今天";
        }
        // Calendar.add rolls across month and year ends, so on March 1 this checks the last day of
        // February.
        calendar.add(Calendar.DATE, -1);
        if (day.equals(formatDay(calendar.getTimeInMillis()))) {
            return "昨天";
        }
        return day;
    }
}
