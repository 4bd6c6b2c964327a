/*
 * Joins the ids of PageStarResult items with commas and checks a single id against that string.
 */
package izx.kaxiaosu.theboxapp.utils;

import com.dl7.player.modle.GetSeriesInfoBean.PageStarResult;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 列表中各项的 id 以","连接，如"12,15,"；列表为 null 时为""
     */
    public static String ListToString(List<PageStarResult> list) {
        // Every id is followed by a comma: ids 12 and 15 give "12,15,".
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (PageStarResult result : list) {
                builder.append(result.getId()).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * id 是否为列表中某一项的完整 id，如"1"不算在"12,15,"中
     */
    public static boolean ListContainsId(List<PageStarResult> list, String id) {
        // The leading comma puts every id between two commas. ",12,15," contains ",15," but not
        // ",1,"; an empty or null list gives "," and matches nothing.
        return ("," + ListToString(list)).contains("," + id + ",");
    }
}
