/*
 * Wraps a list of the player module's PageStarResult entries. It has no toString of its own, so it
 * prints as ParentBean does.
 */
package izx.kaxiaosu.theboxapp.bean;

import com.dl7.player.modle.GetSeriesInfoBean.PageStarResult;

import java.io.Serializable;
import java.util.List;

public class StarPageIndexBean extends ParentBean implements Serializable{
    private List<PageStarResult> result;

    public List<PageStarResult> getResult() {
        return result;
    }
}
