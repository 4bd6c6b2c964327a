/*
 * Models a per-channel page response: result holds one top module and a list of display modules,
 * both built from GetRecommendedPageBean.PageTopResult.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetPageByChannelBean extends ParentBean implements Serializable{
    private GetPageByChannelBeanResult result;

    @Override
    public String toString() {
        return "GetPageByChannelBean{" +
                "result=" + result +
                "}";
    }

    public GetPageByChannelBeanResult getResult() {
        return result;
    }

    public static class GetPageByChannelBeanResult implements Serializable{
        private GetRecommendedPageBean.PageTopResult PageTopShow;
        private List<GetRecommendedPageBean.PageTopResult> PageShow;

        /**
         * Returns the PageTopShow field under the name getPageTop; here the top section is a
         * single module, whereas RecommendedPage holds PageTop as a list.
         */
        public GetRecommendedPageBean.PageTopResult getPageTop() {
            return PageTopShow;
        }

        public List<GetRecommendedPageBean.PageTopResult> getPageShow() {
            return PageShow;
        }

        @Override
        public String toString() {
            return "GetPageByChannelBeanResult{" +
                    "PageTop=" + PageTopShow +
                    ", PageShow=" + PageShow +
                    '}';
        }
    }
}
