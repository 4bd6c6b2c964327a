/*
 * Models a list of works under result, each a StarWorksResult with an id, image, title, score,
 * episode fields, counts, status, update time and video URL. All of these are read through getters
 * only.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class StarWorksBean extends ParentBean implements Serializable{
    private List<StarWorksResult> result;

    @Override
    public String toString() {
        return "StarWorksBean{" +
                "result=" + result +
                "}";
    }

    public List<StarWorksResult> getResult() {
        return result;
    }
    public static class StarWorksResult {
        private String id;
        private String PreviewImageUrl;
        private String Title;
        private String Score;
        /**
         * EpisodeNum is an int while CountEpisode is a string; they are separate fields, and
         * nothing here relates one to the other.
         */
        private int EpisodeNum;
        private String CountEpisode;
        private String CountNum;
        private String PlayCount;
        private String SourceStatus;
        /**
         * A long with only a getter; it stays 0 unless a value is placed in the field.
         */
        private long UpdateTime;

        public long getUpdateTime() {
            return UpdateTime;
        }

        public String getSourceStatus() {
            return SourceStatus;
        }

        public String getCountEpisode() {
            return CountEpisode;
        }

        public String getCountNum() {
            return CountNum;
        }

        public String getPlayCount() {
            return PlayCount;
        }

        /**
         * Declared after the getters but an ordinary field like the rest; where a field is
         * declared in the class has no effect on how getVideoUrl reads it.
         */
        private String VideoUrl;

        @Override
        public String toString() {
            return "StarWorksResult{" +
                    "id='" + id + '\'' +
                    ", PreviewImageUrl='" + PreviewImageUrl + '\'' +
                    ", Title='" + Title + '\'' +
                    ", Score='" + Score + '\'' +
                    ", EpisodeNum=" + EpisodeNum +
                    ", VideoUrl='" + VideoUrl + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getPreviewImageUrl() {
            return PreviewImageUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getScore() {
            return Score;
        }

        public int getEpisodeNum() {
            return EpisodeNum;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }
    }

}
