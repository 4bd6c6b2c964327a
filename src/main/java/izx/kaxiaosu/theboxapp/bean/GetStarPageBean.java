/*
 * Models a star page response: result holds a list of PageStarResult entries from the player
 * module and a list of video modules of type PageTopResult.
 */
package izx.kaxiaosu.theboxapp.bean;

import com.dl7.player.modle.GetSeriesInfoBean.PageStarResult;

import java.io.Serializable;
import java.util.List;

public class GetStarPageBean extends ParentBean implements Serializable {
    private StarPage result;

    @Override
    public String toString() {
        return "GetStarPageBean{" +
                "result=" + result +
                "}";
    }

    public StarPage getResult() {
        return result;
    }

    public static class StarPage implements Serializable{
        private List<PageStarResult> PageStar;
        private List<GetRecommendedPageBean.PageTopResult> PageVideo;

        /**
         * Returns the PageVideo list under the name getPageShow, the same accessor name used for
         * module lists in the other page beans.
         */
        public List<GetRecommendedPageBean.PageTopResult> getPageShow() {
            return PageVideo;
        }

        public List<PageStarResult> getPageStar() {
            return PageStar;
        }

        @Override
        public String toString() {
            return "StarPage{" +
                    "PageStar=" + PageStar +
                    '}';
        }

    }
}
