/*
 * Decides whether a value holds data. Null, a zero-length character sequence, an empty collection
 * and an empty map count as no data and give false; any other object counts as present and gives
 * true.
 */
package izx.kaxiaosu.theboxapp.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 数据是否存在
 */
public class EmptyUtils {

    /**
     * 对象存在且不是空字符串、空集合时返回 true
     */
    public static boolean isObjectEmpty(Object object) {
        // Any type not tested below, such as a number, a bean or an array, reaches the final
        // return and counts as present, even when the array is empty.
        if (object == null) {
            return false;
        } else if (object instanceof CharSequence) {
            return ((CharSequence) object).length() > 0;
        } else if (object instanceof Collection) {
            return !((Collection) object).isEmpty();
        } else if (object instanceof Map) {
            return !((Map) object).isEmpty();
        }
        return true;
    }
}
