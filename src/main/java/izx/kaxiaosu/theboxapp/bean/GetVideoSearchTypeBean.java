/*
 * Models the search-filter response: result holds two lists of name/code options, one of video
 * types and one of sort orders, both built from the VideoType class.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetVideoSearchTypeBean extends ParentBean implements Serializable{
    private VideoSearchType result;

    @Override
    public String toString() {
        return "GetVideoSearchTypeBean{" +
                "result=" + result +
                "}";
    }

    public VideoSearchType getResult() {
        return result;
    }

    public static class VideoSearchType implements Serializable {
        /**
         * The field VideoType shares its name with the class, but inside the type argument the
         * name still refers to the class; OrderType reuses the same pair type.
         */
        private List<VideoType> VideoType;
        private List<VideoType> OrderType;

        @Override
        public String toString() {
            return "VideoSearchType{" +
                    "VideoType=" + VideoType +
                    ", OrderType=" + OrderType +
                    '}';
        }

        public List<VideoType> getVideoType() {
            return VideoType;
        }

        public List<VideoType> getOrderType() {
            return OrderType;
        }
    }

    public static class VideoType implements Serializable {
        private String Name;
        private String Code;

        /**
         * Declaring this constructor leaves VideoType with no no-argument constructor, so every
         * new instance must be given a name and a code.
         */
        public VideoType(String name, String code) {
            Name = name;
            Code = code;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setCode(String code) {
            Code = code;
        }

        @Override
        public String toString() {
            return "VideoType{" +
                    "Name='" + Name + '\'' +
                    ", Code='" + Code + '\'' +
                    '}';
        }

        public String getName() {
            return Name;
        }

        public String getCode() {
            return Code;
        }
    }
}
