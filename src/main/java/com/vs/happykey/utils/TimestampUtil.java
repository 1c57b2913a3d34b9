/*
 * Converts between epoch milliseconds and date strings, using a pattern the caller supplies, the
 * China locale and a new formatter on each call.
 */
package com.vs.happykey.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtil {
    /**
     * 获取系统当前时间的时间戳
     *
     * @return
     */
    public static long getSystemTimestamp() {
        long timestamp = System.currentTimeMillis();
        return timestamp;
    }

    /**
     * 从时间戳 转 日期格式
     *
     * @param timestamp
     * @param simpleDateFormatString
     * @return
     */
    public static String getDateFromTimestamp(long timestamp, String simpleDateFormatString) {
        Date date = new Date(timestamp);
        // A fresh SimpleDateFormat per call means no formatter instance is shared between threads;
        // the device's default time zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simpleDateFormatString, Locale.CHINA);
        String format = simpleDateFormat.format(date);
        return format;
    }

    /**
     * 从 日期格式 转 时间戳
     *
     * @param dateString
     * @param simpleDateFormatString
     * @return
     */
    public static long getTimestampFromDate(String dateString, String simpleDateFormatString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simpleDateFormatString, Locale.CHINA);
        // Preset to now, so an unparseable string only prints the ParseException and returns the
        // current time instead of throwing. For example, "abc" with "yyyy-MM-dd" yields about
        // getSystemTimestamp().
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


}
