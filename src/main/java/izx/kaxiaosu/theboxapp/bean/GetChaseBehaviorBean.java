/*
 * Wraps a list of the player module's SeriesInfoResult records under result.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetChaseBehaviorBean extends ParentBean implements Serializable{
    /**
     * Written with the full package name because the simple name GetSeriesInfoBean would resolve
     * to this package's own class.
     */
    private List<com.dl7.player.modle.GetSeriesInfoBean.SeriesInfoResult> result;

    public List<com.dl7.player.modle.GetSeriesInfoBean.SeriesInfoResult> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "DramaPageBean{" +
                "result=" + result +
                "}";
    }
}
