/*
 * Models a banner-list response: result is a list of GetBannerList entries. Each entry carries
 * display text, an image URL, link fields and a PageStarResult snapshot. All fields are read
 * through getters only, with no setters, and the shared resptime and token come from ParentBean.
 */
package izx.kaxiaosu.theboxapp.bean;

import com.dl7.player.modle.GetSeriesInfoBean.PageStarResult;

import java.io.Serializable;
import java.util.List;

public class GetBannerListBean extends ParentBean implements Serializable{
    private List<GetBannerList> result;

    @Override
    public String toString() {
        return "GetBannerListBean{" +
                "result=" + result +
                "}";
    }

    public List<GetBannerList> getResult() {
        return result;
    }

    /**
     * One banner entry. Snapshot uses PageStarResult from the player module's GetSeriesInfoBean,
     * which is a different class from this package's GetSeriesInfoBean.
     */
    public static class GetBannerList implements Serializable{
        private String PreviewImgUrl;
        private String Title;
        private String Module;
        /**
         * LinkType and LinkContent are plain strings, and nothing in this class interprets them,
         * so their meaning rests with the callers that read them.
         */
        private String LinkType;
        private String LinkContent;
        private String AppKey;
        private PageStarResult Snapshot;
        private String ModuleName;
        private String VideoUrl;
        private String id;
        private String VideoTitle;

        public String getId() {
            return id;
        }

        public String getVideoTitle() {
            return VideoTitle;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        @Override
        public String toString() {
            return "GetBannerList{" +
                    "PreviewImgUrl='" + PreviewImgUrl + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Module='" + Module + '\'' +
                    ", LinkType='" + LinkType + '\'' +
                    ", LinkContent='" + LinkContent + '\'' +
                    ", AppKey='" + AppKey + '\'' +
                    ", Snapshot=" + Snapshot +
                    '}';
        }

        public String getPreviewImgUrl() {
            return PreviewImgUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getModule() {
            return Module;
        }

        public String getLinkType() {
            return LinkType;
        }

        public String getLinkContent() {
            return LinkContent;
        }

        public String getAppKey() {
            return AppKey;
        }

        /**
         * Returns the nested snapshot object itself rather than a copy, so changes made through it
         * are seen by every holder of this banner.
         */
        public PageStarResult getSnapshot() {
            return Snapshot;
        }
    }
}
