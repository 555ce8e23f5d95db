package com.melrotra.ebs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing, and the start and end instants (in milliseconds, local time) of
 * the day, week, month, quarter and year used by the report and filter screens. Weeks run from
 * Monday to Sunday. An end instant is the last millisecond of its period.
 */
public class DateUtil {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Formats a time in milliseconds; null gives "".
     */
    public static String DateToString(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        return format(pattern).format(new Date(time));
    }

    /**
     * Formats a date; null gives "".
     */
    public static String DateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern).format(date);
    }

    /**
     * Parses text with the pattern; null or text that does not match gives null.
     */
    public static Date StringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses text with the pattern into milliseconds; text that does not parse gives 0.
     */
    public static long StringTolong(String pattern, String text) {
        Date date = StringToDate(text, pattern);
        return date == null ? 0L : date.getTime();
    }

    /**
     * Milliseconds of a local date and time; month is 0-based as in Calendar (January is 0).
     */
    public static long DateTolong(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    /**
     * Same as DateToString(time, pattern) with the arguments the other way round.
     */
    public static String convertDate(String pattern, Long time) {
        return DateToString(time, pattern);
    }

    public static String convertDateyyyyMMddHHmm(Long time) {
        return DateToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * True when date1 is not after date2, both parsed with pattern. Text that does not parse
     * gives false.
     */
    public static boolean compareDate(String date1, String date2, String pattern) {
        Date d1 = StringToDate(date1, pattern);
        Date d2 = StringToDate(date2, pattern);
        if (d1 == null || d2 == null) {
            return false;
        }
        return !d1.after(d2);
    }

    /**
     * Full years from the birthday to today; 0 for a null or future birthday.
     */
    public static int getAgeByBirthday(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthday)) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Weekday name of a "yyyy-MM-dd" date, e.g. "周一"; text that does not parse gives "".
     */
    public static String getWeek(String date) {
        Date d = StringToDate(date, "yyyy-MM-dd");
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Month of the time, 0-based as in Calendar (January is 0).
     */
    public static int getMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.MONTH);
    }

    public static int getYear(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Today at 00:00.
     */
    public static long getToday() {
        return startOfDay(System.currentTimeMillis()).getTimeInMillis();
    }

    /**
     * Monday of this week at 00:00.
     */
    public static long getWeekStart() {
        Calendar c = startOfDay(System.currentTimeMillis());
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // days since Monday
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c.getTimeInMillis();
    }

    /**
     * Last millisecond of this week's Sunday.
     */
    public static long getWeekEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getWeekStart());
        c.add(Calendar.DAY_OF_MONTH, 7);
        return c.getTimeInMillis() - 1;
    }

    /**
     * First day of the month that holds time, at 00:00.
     */
    public static long getEveMonthStart(long time) {
        Calendar c = startOfDay(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /**
     * Last millisecond of the month that holds time.
     */
    public static long getEveMonthEnd(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getEveMonthStart(time));
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long getMonthStart() {
        return getEveMonthStart(System.currentTimeMillis());
    }

    public static long getMonthEnd() {
        return getEveMonthEnd(System.currentTimeMillis());
    }

    /**
     * Start of this month, as getMonthStart().
     */
    public static long getThisMonth() {
        return getMonthStart();
    }

    /**
     * First day of this quarter (January, April, July or October) at 00:00.
     */
    public static long getQuarterStart() {
        Calendar c = startOfDay(System.currentTimeMillis());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return c.getTimeInMillis();
    }

    /**
     * Last millisecond of this quarter.
     */
    public static long getQuarterEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getQuarterStart());
        c.add(Calendar.MONTH, 3);
        return c.getTimeInMillis() - 1;
    }

    /**
     * {start, end} of this quarter.
     */
    public static long[] getThisQuater() {
        return new long[]{getQuarterStart(), getQuarterEnd()};
    }

    /**
     * January 1st of this year at 00:00.
     */
    public static long getThisYear() {
        Calendar c = startOfDay(System.currentTimeMillis());
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis();
    }

    /**
     * How long ago a post was published: "刚刚发布" within the last hour (or for a time ahead of
     * the clock), then "N小时前", "N天前" (under 30 days), "N个月前" (under 12 months) and "N年前".
     * Null gives "".
     */
    public static String getTimeFormatText(Long time) {
        if (time == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - time;
        long hour = 60L * 60 * 1000;
        long day = 24 * hour;
        long month = 30 * day;
        long year = 12 * month;
        if (diff < hour) {
            return "刚刚发布";
        }
        if (diff < day) {
            return diff / hour + "小时前";
        }
        if (diff < month) {
            return diff / day + "天前";
        }
        if (diff < year) {
            return diff / month + "个月前";
        }
        return diff / year + "年前";
    }
}
