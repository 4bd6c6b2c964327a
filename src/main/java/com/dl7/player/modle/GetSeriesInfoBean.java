/*
 * Models a series detail response. GetSeriesInfoBean adds one SeriesInfoResult to the token and
 * response time it inherits from ParentBean. SeriesInfoResult holds the series metadata plus two
 * lists: EpisodeArr of EpisodeArrList items and ActorArr of PageStarResult items. Most fields have
 * getters only, while some setters (checked state, progress, link type, preview image and others)
 * let client code change values after loading. Every class here is Serializable, as Java
 * serialization of the nested lists requires.
 */
package com.dl7.player.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps a single SeriesInfoResult under the inherited token and resptime.
 */
public class GetSeriesInfoBean extends ParentBean implements Serializable {
    @Override
    public String toString() {
        // Prints only result, not the inherited token or resptime.
        return "GetSeriesInfoBean{" +
                "result=" + result +
                '}';
    }

    public SeriesInfoResult getResult() {
        return result;
    }

    /**
     * Null until assigned. There is no setter in this class, and the getter returns the same
     * object, so changes made through it are shared.
     */
    private SeriesInfoResult result;

    /**
     * Series details: text metadata such as title, score, category, counts, status and start date.
     * It also holds a long UpdateTime, a VideoType string list, and the episode and actor lists.
     */
    public static class SeriesInfoResult implements Serializable {
        public String getMsg() {
            return msg;
        }

        private String msg;

        public long getUpdateTime() {
            return UpdateTime;
        }

        /**
         * Held as a long, while count and score values such as CountNum, Score and PlayCount are
         * strings that need parsing before any arithmetic.
         */
        private long UpdateTime;

        public List<String> getVideoType() {
            return VideoType;
        }

        private List<String> VideoType;

        public String getCategory() {
            return Category;
        }

        private String Category;
        /**
         * StartDate stays a raw string; nothing here parses or validates it.
         */
        private String StartDate;

        public String getStartDate() {
            return StartDate;
        }

        public String getCountNum() {
            return CountNum;
        }

        public String getSourceStatus() {
            return SourceStatus;
        }

        private String CountNum;
        private String SourceStatus;

        public void setId(String id) {
            this.id = id;
        }

        public void setPreviewImageUrl(String previewImageUrl) {
            PreviewImageUrl = previewImageUrl;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setScore(String score) {
            Score = score;
        }

        public void setCountEpisode(String countEpisode) {
            CountEpisode = countEpisode;
        }

        /**
         * Stores a checked flag on the series in memory. It defaults to false and is read back
         * through isChecked.
         */
        public void setChecked(boolean checked) {
            IsChecked = checked;
        }

        private String id;

        public String getId() {
            return id;
        }

        public boolean isChecked() {
            return IsChecked;
        }

        private boolean IsChecked;

        public String getCountEpisode() {
            return CountEpisode;
        }

        /**
         * CountEpisode is a string, and no code here ties it to the size of EpisodeArr.
         */
        private String CountEpisode;
        private String Score;
        /**
         * Source has a getter but no setter, and like several other fields it is left out of
         * toString.
         */
        private String Source;

        public String getScore() {
            return Score;
        }

        public String getSource() {
            return Source;
        }

        public String getPlayCount() {
            return PlayCount;
        }

        public String getTitle() {
            return Title;
        }

        private String PlayCount;
        private String Title;

        @Override
        public String toString() {
            // Covers only the preview image, summary and the two lists. Title, id, scores and
            // counts are omitted.
            return "SeriesInfoResult{" +
                    "PreviewImageUrl='" + PreviewImageUrl + '\'' +
                    ", Summary='" + Summary + '\'' +
                    ", EpisodeArr=" + EpisodeArr +
                    ", ActorArr=" + ActorArr +
                    '}';
        }

        public String getPreviewImageUrl() {
            return PreviewImageUrl;
        }

        private String PreviewImageUrl;

        public String getSummary() {
            return Summary;
        }

        private String Summary;

        public List<EpisodeArrList> getEpisodeArr() {
            return EpisodeArr;
        }

        /**
         * Null unless assigned. getEpisodeArr returns the list itself, so changes through it alter
         * this object.
         */
        private List<EpisodeArrList> EpisodeArr;

        public List<PageStarResult> getActorArr() {
            return ActorArr;
        }

        /**
         * Null unless assigned. Each element is a PageStarResult, which must stay Serializable for
         * this class to serialize.
         */
        private List<PageStarResult> ActorArr;
    }

    /**
     * {@link SeriesInfoResult#EpisodeArr} 模型类
     */
    public static class EpisodeArrList implements Serializable {
        /**
         * VideoUrlOnly has a getter but no setter in this class.
         */
        public String getVideoUrlOnly() {
            return VideoUrlOnly;
        }

        private String VideoUrlOnly;//根据剧集选择的 播放链接

        public void setLinkType(String linkType) {
            LinkType = linkType;
        }

        public String getLinkType() {
            return LinkType;
        }

        /**
         * Episode number as an int. It is 0 when never set, and setNumStr accepts any value.
         */
        private int NumStr;

        public void setNumStr(int numStr) {
            NumStr = numStr;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

        /**
         * Stores any float unchecked; no range is enforced here.
         */
        public void setProgress(float progress) {
            this.progress = progress;
        }

        private String VideoUrl;
        private String LinkType;
        private String Summary;
        private String id;
        /**
         * Defaults to false. It is read through ischecked() and written through setIschecked.
         */
        private boolean ischecked;
        private float progress;//本集播放进度

        public boolean ischecked() {
            return ischecked;
        }

        public float getProgress() {
            return progress;
        }

        @Override
        public String toString() {
            // Unlike SeriesInfoResult, this toString includes every field, VideoUrlOnly among
            // them.
            return "EpisodeArrList{" +
                    "NumStr=" + NumStr +
                    ", VideoUrl='" + VideoUrl + '\'' +
                    ", LinkType='" + LinkType + '\'' +
                    ", Summary='" + Summary + '\'' +
                    ", id='" + id + '\'' +
                    ", ischecked=" + ischecked +
                    ", progress=" + progress +
                    ", VideoUrlOnly=" + VideoUrlOnly +
                    '}';
        }

        public int getNumStr() {
            return NumStr;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getSummary() {
            return Summary;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * {@link SeriesInfoResult#ActorArr} 模型类
     */
    public static class PageStarResult implements Serializable {
        public String getPlayCount() {
            return PlayCount;
        }

        private String PlayCount;

        public void setPreviewImageUrl(String previewImageUrl) {
            PreviewImageUrl = previewImageUrl;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setRank(String rank) {
            Rank = rank;
        }

        public String getCountEpisode() {
            return CountEpisode;
        }

        /**
         * CountEpisode, Title, Score, VideoUrl, Summary and FansCount have getters only.
         */
        private String CountEpisode;

        public String getTitle() {
            return Title;
        }

        private String Title;

        public String getScore() {
            return Score;
        }

        private String Score;

        public String getVideoUrl() {
            return VideoUrl;
        }

        private String VideoUrl;

        public String getSummary() {
            return Summary;
        }

        public String getFansCount() {
            return FansCount;
        }

        private String Summary;
        private String FansCount;

        /**
         * Sets only Name; every other field stays null.
         */
        public PageStarResult(String name) {
            Name = name;
        }

        /**
         * Leaves every field null; setters exist only for PreviewImageUrl, Name and Rank.
         */
        public PageStarResult() {
        }

        /**
         * id and LinkUrl have getters but no setters here.
         */
        public String getId() {
            return id;
        }

        public String getPreviewImageUrl() {
            return PreviewImageUrl;
        }

        public String getName() {
            return Name;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getRank() {
            return Rank;
        }

        private String id;
        private String PreviewImageUrl;
        private String Name;
        private String LinkUrl;
        private String Rank;

        @Override
        public String toString() {
            // Omits PlayCount, CountEpisode, Title, Score, VideoUrl and Summary.
            return "PageStarResult{" +
                    "id='" + id + '\'' +
                    ", PreviewImageUrl='" + PreviewImageUrl + '\'' +
                    ", Name='" + Name + '\'' +
                    ", LinkUrl='" + LinkUrl + '\'' +
                    ", FansCount='" + FansCount + '\'' +
                    ", Rank='" + Rank + '\'' +
                    '}';
        }
    }

}
