/*
 * Serializable data beans for one series' details. GetSeriesInfoBean adds a single
 * SeriesInfoResult to the resptime it inherits from ParentBean. That result carries the series
 * fields plus a list of EpisodeArrList episodes and a list of PageStarResult actors. Every nested
 * type implements Serializable, so the whole tree can be serialized as one object; a member that
 * was not serializable would make serializing the outer bean throw NotSerializableException. Many
 * fields have getters only, while the setters let callers change single values.
 */
package com.dl7.player.media;

import java.io.Serializable;
import java.util.List;

/**
 * Its toString prints only result, not the inherited resptime, which is reachable only through
 * getResptime.
 */
public class GetSeriesInfoBean extends ParentBean implements Serializable{
    @Override
    public String toString() {
        return "GetSeriesInfoBean{" +
                "result=" + result +
                '}';
    }

    public SeriesInfoResult getResult() {
        return result;
    }

    /**
     * No method here assigns result, so getResult returns null on a freshly constructed bean, and
     * callers must check before reading through it.
     */
    private SeriesInfoResult result;

    /**
     * One actor entry. Besides the actor fields, it declares series-style fields (CountEpisode,
     * Title, Score, VideoUrl, Summary, PlayCount) that have getters but no setters.
     */
    public static class PageStarResult implements Serializable{
        private String id;
        private String PreviewImageUrl;
        private String Name;
        private String LinkUrl;
        private String FansCount;
        private String Rank;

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
        public String getTitle() {
            return Title;
        }
        public String getScore() {
            return Score;
        }
        public String getVideoUrl() {
            return VideoUrl;
        }
        public String getSummary() {
            return Summary;
        }

        private String CountEpisode;
        private String Title;
        private String Score;
        private String VideoUrl;
        private String Summary;
        public String getFansCount() {
            return FansCount;
        }

        /**
         * Sets only Name; every other field stays null until a setter or other code fills it.
         */
        public PageStarResult(String Name) {
            this.Name = Name;
        }

        public PageStarResult() {
        }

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

        /**
         * Prints six of the twelve fields, so a logged entry shows no PlayCount, CountEpisode,
         * Title, Score, VideoUrl or Summary even when they are set.
         */
        @Override
        public String toString() {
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

    /**
     * One episode entry. Every field has a setter, so an entry can be built by hand as well as
     * read.
     */
    public static class EpisodeArrList implements Serializable{
        private String Summary;
        private String id;
        /**
         * NumStr holds an int. toString still wraps it in quotes, so an episode number of 3 prints
         * as NumStr='3'.
         */
        private int NumStr;
        private String VideoUrl;

        public void setNumStr(int numStr) {
            NumStr = numStr;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        /**
         * ischecked and progress are left out of toString; they default to false and 0.0f until
         * their setters are called.
         */
        private boolean ischecked;

        private float progress;

        public void setId(String id) {
            this.id = id;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public boolean ischecked() {
            return ischecked;
        }

        public float getProgress() {
            return progress;
        }

        @Override
        public String toString() {
            return "EpisodeArrList{" +
                    " Summary='" + Summary + '\'' +
                    ", id='" + id + '\'' +
                    ", NumStr='" + NumStr + '\'' +
                    ", VideoUrl='" + VideoUrl + '\'' +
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
     * The series itself. EpisodeArr and ActorArr have no setter or initializer here, so they stay
     * null unless filled from outside, and code iterating them needs a null check.
     */
    public static class SeriesInfoResult implements Serializable{

        /**
         * CountNum has a getter but no setter, and toString does not print it.
         */
        public String getCountNum() {
            return CountNum;
        }

        private String CountNum;
        private String id;
        private String PreviewImageUrl;
        private String Title;
        private String Score;
        private String CountEpisode;
        private String Summary;
        private List<EpisodeArrList> EpisodeArr;
        /**
         * IsChecked is read by isChecked and written by setChecked, and starts as false.
         */
        private boolean IsChecked;
        private String Source;
        private String PlayCount;
        private List<PageStarResult> ActorArr;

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

        public void setChecked(boolean checked) {
            IsChecked = checked;
        }

        public String getId() {
            return id;
        }

        public boolean isChecked() {
            return IsChecked;
        }

        public String getCountEpisode() {
            return CountEpisode;
        }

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

        /**
         * Prints only PreviewImageUrl, Summary and the two lists. Each list element is printed by
         * its own toString, so episodes show four fields and actors six.
         */
        @Override
        public String toString() {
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

        public String getSummary() {
            return Summary;
        }

        public List<EpisodeArrList> getEpisodeArr() {
            return EpisodeArr;
        }

        public List<PageStarResult> getActorArr() {
            return ActorArr;
        }
    }
}
