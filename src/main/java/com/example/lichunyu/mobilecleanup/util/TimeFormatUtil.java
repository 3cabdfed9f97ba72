/*
 * Formats millisecond times and the current time into fixed patterns, in the device's time zone or
 * in GMT+0. GMT+0 is used when a duration should read as a clock that starts at midnight. Every
 * method reuses the one static SimpleDateFormat and Date, and sets time zone, pattern and time
 * before formatting, so no setting carries over between calls. Both objects are shared and changed
 * on each call, so the methods rely on being called from one thread at a time.
 */
package com.example.lichunyu.mobilecleanup.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatUtil {
    final static String PATTERN_DATE_WEEK_FORMAT = "yyyy-MM-dd EEEE";
    final static String PATTERN_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    final static String PATTERN_DAY_FORMAT = "yyyyMMdd";
    final static String PATTERN_M_FORMAT = "mm";
    final static String PATTERN_24_MS_FORMAT = "HH:mm";
    final static String PATTERN_D_FORMAT = "dd";
    final static String PATTERN_24_TIME_FORMAT = "HH:mm:ss";
    final static String PATTERN_24_HMS_FORMAT = "HH:mm:ss";
    final static SimpleDateFormat format = new SimpleDateFormat();
    final static Date date = new Date();

    /**
     * 获取HH:mm:ss格式的时间字符串，0点开始的
     */
    public static String getPattern24HMSFormat(long time) {
        // GMT+0 keeps any zone offset out, so a duration reads as hours, minutes and seconds from
        // zero: 3,725,000 ms gives 01:02:05. Durations of a day or more wrap, so 25 hours gives
        // 01:00:00.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        format.applyLocalizedPattern(PATTERN_24_HMS_FORMAT);
        date.setTime(time);
        String string = format.format(date);
        return string;
    }

    /**
     * 获取dd格式的时间字符串
     */
    public static String getPatternDFormat(long time) {
        // Also GMT+0, so this is the UTC day of month; time 0 gives 01.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        format.applyLocalizedPattern(PATTERN_D_FORMAT);
        date.setTime(time);
        String string = format.format(date);
        return string;
    }

    /**
     * 获取当前日期，格式为yyyy-MM-dd EEEE
     */
    public static String getDateWeekString() {
        format.setTimeZone(TimeZone.getDefault());
        format.applyLocalizedPattern(PATTERN_DATE_WEEK_FORMAT);
        date.setTime(System.currentTimeMillis());
        String string = format.format(date);

        return string;
    }

    /**
     * 获取yyyyMMdd格式的时间字符串
     */
    public static String getDayString(long time) {
        // Uses the device zone, so near midnight the day can differ from the UTC date of the same
        // instant.
        format.setTimeZone(TimeZone.getDefault());
        format.applyLocalizedPattern(PATTERN_DAY_FORMAT);
        date.setTime(time);
        String string = format.format(date);

        return string;
    }

    /**
     * 获取yyyy-MM-dd HH:mm格式的时间字符串
     */
    public static String getDate(long time) {
        format.setTimeZone(TimeZone.getDefault());
        format.applyLocalizedPattern(PATTERN_DATE_FORMAT);
        date.setTime(time);

        String string = format.format(date);

        return string;
    }

    /**
     * 获取HH:mm:ss格式的本地时区时间字符串
     */
    public static String getPattern24HMSFormat(long time, boolean isDefault) {
        // Unlike the one-argument overload, this formats in the device's zone, so the result is
        // wall-clock time rather than elapsed time.
        format.setTimeZone(TimeZone.getDefault());
        format.applyLocalizedPattern(PATTERN_24_HMS_FORMAT);
        date.setTime(time);
        String string = format.format(date);
        return string;
    }

    /**
     * 获取HH:mm格式的时间字符串
     */
    public static String getPattern24MSFormat(long time) {
        format.setTimeZone(TimeZone.getDefault());
        format.applyLocalizedPattern(PATTERN_24_MS_FORMAT);
        date.setTime(time);
        String string = format.format(date);
        return string;
    }

    /**
     * 获取当前时间,格式为24时HH:mm:ss
     */
    public static String getPattern24TimeFormat() {
        format.setTimeZone(TimeZone.getDefault());
        format.applyLocalizedPattern(PATTERN_24_TIME_FORMAT);
        date.setTime(System.currentTimeMillis());
        String string = format.format(date);

        return string;
    }
}
