/*
 * Models a search response: result groups three lists, with series and videos as
 * GetRecommendedPageBean.DataList items and stars as the player module's PageStarResult.
 */
package izx.kaxiaosu.theboxapp.bean;

import com.dl7.player.modle.GetSeriesInfoBean.PageStarResult;

import java.io.Serializable;
import java.util.List;

public class SearchPageBean extends ParentBean implements Serializable{
    private SearchPageResult result;

    public SearchPageResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SearchPageBean{" +
                "result=" + result +
                "}";
    }

    /**
     * SeriesList and VideoList share one item type, so code that reads DataList fields works on
     * either list. Each getter returns its list as stored, which may be null.
     */
    public static class SearchPageResult implements Serializable{
        private List<GetRecommendedPageBean.DataList> SeriesList;
        private List<GetRecommendedPageBean.DataList> VideoList;
        private List<PageStarResult> StarList;

        public List<GetRecommendedPageBean.DataList> getVideoList() {
            return VideoList;
        }

        @Override
        public String toString() {
            return "SearchPageResult{" +
                    "SeriesList=" + SeriesList +
                    ", VideoList=" + VideoList +
                    ", StarList=" + StarList +
                    '}';
        }

        public List<GetRecommendedPageBean.DataList> getSeriesList() {
            return SeriesList;
        }

        public List<PageStarResult> getStarList() {
            return StarList;
        }
    }
}
