/*
 * Holds a response whose result is a flat list of GetRecommendedPageBean.DataList items. It reuses
 * that item type and inherits resptime and token from ParentBean.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class DramaPageBean extends ParentBean implements Serializable{
    private List<GetRecommendedPageBean.DataList> result;

    @Override
    public String toString() {
        return "DramaPageBean{" +
                "result=" + result +
                "}";
    }

    public List<GetRecommendedPageBean.DataList> getResult() {
        return result;
    }
}
