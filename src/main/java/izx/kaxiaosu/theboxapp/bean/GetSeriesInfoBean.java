/*
 * Models a series-detail response: result is a SeriesInfoResult with a preview image, a summary,
 * the episode list and the actor list. EpisodeArrList also carries two extra fields, a checked
 * flag and a float progress. It has setters for every field, so episodes can be built or updated
 * by callers. The player module has its own GetSeriesInfoBean, and GetChaseBehaviorBean refers to
 * that one by full name rather than to this class.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetSeriesInfoBean extends ParentBean implements Serializable {
    private SeriesInfoResult result;

    @Override
    public String toString() {
        return "GetSeriesInfoBean{" +
                "result=" + result +
                "}";
    }

    public SeriesInfoResult getResult() {
        return result;
    }

    /**
     * Getters only; the episode and actor lists are returned as stored, with no copy and no null
     * check.
     */
    public static class SeriesInfoResult implements Serializable{
        private String PreviewImageUrl;
        private String Summary;
        private List<EpisodeArrList> EpisodeArr;
        private List<ActorArrList> ActorArr;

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

        public List<ActorArrList> getActorArr() {
            return ActorArr;
        }
    }

    /**
     * One episode, described by NumStr, VideoUrl, Summary and id. The ischecked flag starts false
     * and progress starts at 0.0f until they are set.
     */
    public static class EpisodeArrList implements Serializable{
        private String NumStr;
        private String VideoUrl;
        private String Summary;
        private String id;
        private boolean ischecked;
        /**
         * The setter stores any float value as given, with no range check.
         */
        private float progress;

        public void setNumStr(String numStr) {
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
                    "NumStr='" + NumStr + '\'' +
                    ", VideoUrl='" + VideoUrl + '\'' +
                    ", Summary='" + Summary + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }

        public String getNumStr() {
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
     * One actor entry, an id and a display name, with getters only.
     */
    public static class ActorArrList implements Serializable{
        private String id;
        private String StarsName;

        @Override
        public String toString() {
            return "ActorArrList{" +
                    "id='" + id + '\'' +
                    ", StarsName='" + StarsName + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getStarsName() {
            return StarsName;
        }
    }
}
