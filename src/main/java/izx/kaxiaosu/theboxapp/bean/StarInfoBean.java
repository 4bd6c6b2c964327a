/*
 * Wraps a single PageStarResult from the player module under result, together with the inherited
 * resptime and token.
 */
package izx.kaxiaosu.theboxapp.bean;

import com.dl7.player.modle.GetSeriesInfoBean.PageStarResult;

import java.io.Serializable;

public class StarInfoBean extends ParentBean implements Serializable{
    private PageStarResult result;

    @Override
    public String toString() {
        return "StarInfoBean{" +
                "result=" + result +
                "}";
    }

    public PageStarResult getResult() {
        return result;
    }
}
