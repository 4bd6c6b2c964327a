/*
 * Defines the recommended-page response along with item types that several other responses reuse.
 * Its result is a RecommendedPage holding two lists of PageTopResult modules, PageTop and
 * PageShow. Each module identifies itself by ModuleId, Name, Code, Type and ShowType and carries a
 * list of DataList items. DataList is the shared content record, also used directly by
 * DramaPageBean, GetSeriesListOnNewBean and SearchPageBean, and it is the only type in this file
 * with setters, so callers can build or edit items locally.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetRecommendedPageBean extends ParentBean implements Serializable {

    private RecommendedPage result;

    @Override
    public String toString() {
        return "GetRecommendedPageBean{" +
                "result=" + result +
                "}";
    }

    public RecommendedPage getResult() {
        return result;
    }

    /**
     * Two ordered groups of modules; both lists are returned exactly as stored, so a null or empty
     * list reaches callers unchanged.
     */
    public static class RecommendedPage implements Serializable {
        private List<PageTopResult> PageTop;
        private List<PageTopResult> PageShow;

        public List<PageTopResult> getPageShow() {
            return PageShow;
        }

        public List<PageTopResult> getPageTop() {
            return PageTop;
        }

        @Override
        public String toString() {
            return "RecommendedPage{" +
                    "PageTop=" + PageTop +
                    ", PageShow=" + PageShow +
                    '}';
        }
    }

    /**
     * A page section: the identifying strings describe the module, and Data holds its items in
     * order. It is also the section type used by GetPageByChannelBean and GetStarPageBean.
     */
    public static class PageTopResult implements Serializable {
        private String ModuleId;
        private String Name;
        private String Code;
        private String Type;
        private String ShowType;
        private List<DataList> Data;

        public String getShowType() {
            return ShowType;
        }

        @Override
        public String toString() {
            return "PageTopResult{" +
                    "ModuleId='" + ModuleId + '\'' +
                    ", Name='" + Name + '\'' +
                    ", Code='" + Code + '\'' +
                    ", Type='" + Type + '\'' +
                    ", Data=" + Data +
                    '}';
        }

        public String getModuleId() {
            return ModuleId;
        }

        public String getName() {
            return Name;
        }

        public String getCode() {
            return Code;
        }

        public String getType() {
            return Type;
        }

        public List<DataList> getData() {
            return Data;
        }
    }

    /**
     * One content item shared across list responses. Counts such as CountEpisode, CountNum,
     * PlayCount and FansCount are kept as strings, so any arithmetic on them needs parsing first.
     * CreateTime and UpdateTime are longs with no setters here and stay 0 when no value is
     * assigned.
     */
    public static class DataList implements Serializable {
        private String id;
        private String PreviewImageUrl;
        private String CountEpisode;
        private String Title;
        private String Score;
        private String CountNum;
        private long CreateTime;
        private String Source;
        private String Name;
        private String Rank;
        private String LinkUrl;
        private String Summary;
        private String VideoUrl;
        private String PlayCount;
        private String FansCount;
        private String SourceStatus;
        private long UpdateTime;
        /**
         * Defaults to false; unlike the response fields it has both a getter and a setter, so it
         * can hold a checked state changed after the item is created.
         */
        private boolean IsChecked;

        public long getUpdateTime() {
            return UpdateTime;
        }

        public String getSourceStatus() {
            return SourceStatus;
        }

        public long getCreateTime() {
            return CreateTime;
        }

        public String getCountNum() {
            return CountNum;
        }

        public String getSource() {
            return Source;
        }

        public String getPlayCount() {
            return PlayCount;
        }

        public String getName() {
            return Name;
        }

        public String getFansCount() {
            return FansCount;
        }

        public String getRank() {
            return Rank;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getSummary() {
            return Summary;
        }

        public boolean isChecked() {
            return IsChecked;
        }

        public void setChecked(boolean checked) {
            IsChecked = checked;
        }

        /**
         * Setters exist only for id, preview image, episode count, title, score, video URL and the
         * checked flag, which is enough to fill a DataList by hand.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setPreviewImageUrl(String previewImageUrl) {
            PreviewImageUrl = previewImageUrl;
        }

        public void setCountEpisode(String countEpisode) {
            CountEpisode = countEpisode;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setScore(String score) {
            Score = score;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        @Override
        public String toString() {
            return "DataList{" +
                    "id='" + id + '\'' +
                    ", PreviewImageUrl='" + PreviewImageUrl + '\'' +
                    ", CountEpisode='" + CountEpisode + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Score='" + Score + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getPreviewImageUrl() {
            return PreviewImageUrl;
        }

        public String getCountEpisode() {
            return CountEpisode;
        }

        public String getTitle() {
            return Title;
        }

        public String getScore() {
            return Score;
        }
    }
}
