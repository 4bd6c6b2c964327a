/*
 * Records one user-behaviour event per call. It turns type, value and number into a JSON string
 * and passes it to ErrorStatisticsController.addBehavior. The controller is created and closed
 * inside each call, so the shared instance holds no state.
 */
package izx.kaxiaosu.theboxapp.utils;

import com.dl7.player.db.ErrorStatisticsController;

import izx.kaxiaosu.theboxapp.core.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为统计：每次记录一条 JSON 存到本地，下次启动时由 SplashActivity 上传
 */
public class StatisticsUtils {
    private static final StatisticsUtils mInstance = new StatisticsUtils();

    public static StatisticsUtils getInstance() {
        return mInstance;
    }

    /**
     * @param type  统计类型，如 ConstantUtil.ChannelCount
     * @param value 统计对象（频道名、剧集 id 等）
     * @param num   集数等附加数字
     */
    public void setStatistics(String type, String value, int num) {
        // A new controller is made for each event, and the finally block closes its database even
        // when building the JSON fails.
        ErrorStatisticsController controller = new ErrorStatisticsController(App.getContext());
        try {
            // The stored string has the keys type, value and num, for example
            // {"type":"a","value":"b","num":3}.
            JSONObject record = new JSONObject();
            record.put("type", type);
            record.put("value", value);
            record.put("num", num);
            controller.addBehavior(record.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            controller.closeDB();
        }
    }
}
