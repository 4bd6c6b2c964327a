/*
 * Models a list response of short video entries, each a StarDynamicResult, held under result.
 * Unlike most item types in this package, StarDynamicResult has a setter for every field except
 * CreateTime, so entries can be filled or edited after creation.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetStarDynamicBean extends ParentBean implements Serializable{
    private List<StarDynamicResult> result;

    @Override
    public String toString() {
        return "GetStarDynamicBean{" +
                "result=" + result +
                "}";
    }

    public List<StarDynamicResult> getResult() {
        return result;
    }

    public static class StarDynamicResult implements Serializable{
        private String id;
        private String PreviewImageUrl;
        private String Title;
        /**
         * PlayCount is an int here, while DataList keeps its PlayCount as a string; when no value
         * is assigned it stays 0.
         */
        private int PlayCount;
        /**
         * Time is a string kept apart from the numeric CreateTime, and nothing here converts
         * between the two.
         */
        private String Time;
        private String VideoUrl;
        /**
         * A long with only a getter, so it keeps whatever value is placed in the field, or 0 by
         * default.
         */
        private long CreateTime;

        public long getCreateTime() {
            return CreateTime;
        }

        @Override
        public String toString() {
            return "StarDynamicResult{" +
                    "id='" + id + '\'' +
                    ", PreviewImageUrl='" + PreviewImageUrl + '\'' +
                    ", Title='" + Title + '\'' +
                    ", PlayCount='" + PlayCount + '\'' +
                    ", Time='" + Time + '\'' +
                    ", VideoUrl='" + VideoUrl + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPreviewImageUrl() {
            return PreviewImageUrl;
        }

        public void setPreviewImageUrl(String previewImageUrl) {
            PreviewImageUrl = previewImageUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getPlayCount() {
            return PlayCount;
        }

        public void setPlayCount(int playCount) {
            PlayCount = playCount;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }
    }
}
