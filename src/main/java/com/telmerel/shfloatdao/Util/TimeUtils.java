/*
 * Formats and parses the separate date and time strings that reminders store, using Locale.CHINA
 * and the default time zone. getDaoTimeLong joins a date and a time into one timestamp, and
 * getDaoTimeString turns the gap to now into a countdown label. Input that cannot be parsed
 * becomes timestamp 0.
 */
package com.telmerel.shfloatdao.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 时间工具：日期格式 yyyy年MM月dd日，时间格式 H时mm分ss秒
 */
public class TimeUtils {
    private static final String DATE_FORMAT = "yyyy年MM月dd日";
    private static final String TIME_FORMAT = "H时mm分ss秒";
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    //唯一ID
    public static String createID() {
        // Dropping the dashes leaves the 32 hex digits of a random UUID.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getAlarmDateNow() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    public static String getAlarmTimeNow() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    //当前时间往后推迟若干分钟
    public static String getAlarmTimeDelay(int minutes) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(System.currentTimeMillis() + minutes * 60 * 1000L));
    }

    //日期加时间的时间戳，格式不对时为0
    public static long getDaoTimeLong(String date, String time) {
        try {
            // Parses the joined strings against the joined pattern, e.g. "2030年03月01日" +
            // "7时05分00秒".
            return new SimpleDateFormat(DATE_FORMAT + TIME_FORMAT, Locale.CHINA).parse(date + time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    //倒计时文字，时间已过时为"已过期"
    public static String getDaoTimeString(String date, String time) {
        // Integer division truncates toward zero, so up to a second past the target still counts
        // as 0 and shows "0秒"; a timestamp of 0 from a bad string always reads as expired.
        long left = (getDaoTimeLong(date, time) - System.currentTimeMillis()) / 1000;
        if (left < 0) {
            return "已过期";
        }
        // E.g. left = 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown as 1天1时1分1秒; leading
        // zero units are dropped.
        long day = left / 86400;
        long hour = left % 86400 / 3600;
        long min = left % 3600 / 60;
        long second = left % 60;
        if (day > 0) {
            return day + "天" + hour + "时" + min + "分" + second + "秒";
        } else if (hour > 0) {
            return hour + "时" + min + "分" + second + "秒";
        } else if (min > 0) {
            return min + "分" + second + "秒";
        }
        return second + "秒";
    }

    public static String getWeek() {
        return getWeekByTime(System.currentTimeMillis());
    }

    public static String getWeekByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static long parseBirthdayTime(String date) {
        return getLongTime(date);
    }

    //日期的时间戳，格式不对时为0
    public static long getLongTime(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
