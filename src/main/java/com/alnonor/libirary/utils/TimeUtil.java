package com.alnonor.libirary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ClassName: TimeUtil
 */

public class TimeUtil {

    /**
     * 当前时间，按给定格式，如 "yyyy-MM-dd"
     */
    public static String getCurrentTime(String format) {
        return getFormatTimeFromTimestamp(System.currentTimeMillis(), format);
    }

    /**
     * @param timestamp 毫秒时间戳
     */
    public static String getFormatTimeFromTimestamp(long timestamp, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp));
    }
}
