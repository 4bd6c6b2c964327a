/*
 * Holds a response whose result is a list of tags, each reusing GetChannelBean.GetChannelResult as
 * its code and name pair.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetTagsBean extends ParentBean implements Serializable {
    private List<GetChannelBean.GetChannelResult> result;

    @Override
    public String toString() {
        return "GetTagsBean{" +
                ", result=" + result +
                "}";
    }

    public List<GetChannelBean.GetChannelResult> getResult() {
        return result;
    }
}
