/*
 * Builds timestamp strings and time-based IDs from the current clock in the default locale and
 * time zone. A new SimpleDateFormat is made per call, since one shared instance is not
 * thread-safe.
 */
package com.lin.xiahsautotask.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class TimeUtils {
    private static final Random RANDOM = new Random();
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar counts Sunday as 1.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String createAutoID() {
        return "auto" + createID();
    }

    //时间（到毫秒）+ 4 位随机数
    public static String createID() {
        // 1000 + nextInt(9000) lies in 1000..9999 and always has four digits, so an ID has 17 + 4
        // = 21 characters. Two IDs from the same millisecond collide only if the random parts
        // match.
        return format("yyyyMMddHHmmssSSS") + (1000 + RANDOM.nextInt(9000));
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    public static String createZfbPayID() {
        // 14 time digits plus 100000..999999, always six digits, give 20 characters.
        return format("yyyyMMddHHmmss") + (100000 + RANDOM.nextInt(900000));
    }

    public static String getClockTime() {
        return format("HH:mm:ss");
    }

    public static String getClockTimeNoSecond() {
        return format("HH:mm");
    }

    public static String getClockDate() {
        return format("yyyy-MM-dd");
    }

    public static String getClockWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
