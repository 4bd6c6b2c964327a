/*
 * Formats counts for display, switching to the Chinese units for ten thousand and one hundred
 * million at those thresholds, with one decimal place.
 */
package izx.kaxiaosu.theboxapp.utils;

import java.util.Locale;

/**
 * 数字显示
 */
public class NumberUtil {

    /**
     * 大数以"万""亿"显示，如 12345 为"1.2万"
     */
    public static String converString(int number) {
        if (number >= 100000000) {
            return String.format(Locale.CHINA, "%.1f亿", number / 100000000.0);
        } else if (number >= 10000) {
            // %.1f rounds, so 99999 becomes "10.0万", not "9.9万".
            return String.format(Locale.CHINA, "%.1f万", number / 10000.0);
        }
        // Values below 10000, including negatives, print unchanged.
        return String.valueOf(number);
    }
}
