/*
 * Turns second-based timestamps into day or date-time strings in the device time zone, checks
 * whether a day string is today, and turns a date-time string into relative "ago" text. Every call
 * builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package izx.kaxiaosu.theboxapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 秒级时间戳转为 yyyy-MM-dd
     */
    public static String getStrTime(String seconds) {
        return format(DAY_FORMAT, seconds);
    }

    /**
     * 秒级时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getStrTime2(String seconds) {
        return format(TIME_FORMAT, seconds);
    }

    /**
     * yyyy-MM-dd 格式的日期是否是今天
     */
    public static boolean IsToday(String day) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA);
        // Parsing and then formatting again normalises the input before it is compared with
        // today's string, so a day written without zero padding still matches. Text that does not
        // parse throws ParseException to the caller.
        return format.format(format.parse(day)).equals(format.format(new Date()));
    }

    /**
     * getStrTime2 的结果距现在多久，如"3分钟前"；无法解析时原样返回
     */
    public static String getTimeFormatText(String time) {
        long diff;
        try {
            // The difference is in seconds; a time in the future gives a negative value and
            // reaches the final "刚刚".
            diff = (System.currentTimeMillis() - new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime()) / 1000;
        } catch (ParseException e) {
            return time;
        }
        // Months are fixed at 30 days and years at 365, and the largest unit is checked first:
        // 7200 seconds gives "2小时前", 40 days gives "1个月前", and under 60 seconds gives "刚刚".
        long minute = 60, hour = 60 * minute, day = 24 * hour, month = 30 * day, year = 365 * day;
        if (diff >= year) {
            return diff / year + "年前";
        } else if (diff >= month) {
            return diff / month + "个月前";
        } else if (diff >= day) {
            return diff / day + "天前";
        } else if (diff >= hour) {
            return diff / hour + "小时前";
        } else if (diff >= minute) {
            return diff / minute + "分钟前";
        }
        return "刚刚";
    }

    private static String format(String pattern, String seconds) {
        // Seconds become milliseconds for Date. A non-numeric string makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
