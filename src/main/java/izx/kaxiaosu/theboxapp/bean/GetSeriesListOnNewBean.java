/*
 * Wraps a flat list of GetRecommendedPageBean.DataList items under result, the same shape as
 * DramaPageBean but kept as a separate type.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetSeriesListOnNewBean extends ParentBean implements Serializable {
    private List<GetRecommendedPageBean.DataList> result;

    @Override
    public String toString() {
        return "GetSeriesListOnNewBean{" +
                "result=" + result +
                "}";
    }

    public List<GetRecommendedPageBean.DataList> getResult() {
        return result;
    }
}
