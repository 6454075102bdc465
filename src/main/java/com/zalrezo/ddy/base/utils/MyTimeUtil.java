package com.zalrezo.ddy.base.utils;

/**
 * Formats remaining durations for display.
 */
public class MyTimeUtil {

    /**
     * Formats a duration given in seconds as days and hours, e.g. 93600 gives "1天2小时" and
     * 7200 gives "2小时"; under an hour it gives minutes ("15分钟"), never negative.
     */
    public static String getDayAndHourTime(long seconds) {
        long s = Math.max(0, seconds);
        long days = s / 86400;
        long hours = s % 86400 / 3600;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时";
        }
        return (s / 60) + "分钟";
    }
}
