/*
 * Maps a parsed-video reply into a list of quality groups, each holding its own segment list.
 * VideoParse gives a group's label and segments, and segResult gives each segment's address and
 * its own quality label. Every class here is Serializable, so the whole tree can be passed as one
 * object.
 */
package com.dl7.player.videoparse;

import java.io.Serializable;
import java.util.List;

public class VideoParseBean implements Serializable {


    /**
     * files : [{"quality":"HD","seg":[{"furl":"...","quality":"1080p"}]},{"quality":"SD","seg":[{"furl":"...","quality":"720p"}]}]
     */
    private List<VideoParse> files;

    /**
     * Returns the list as stored; it stays null until something fills the field, since no setter
     * or constructor here assigns it.
     */
    public List<VideoParse> getFiles() {
        return files;
    }

    @Override
    public String toString() {
        return "VideoParseBean{" +
                ", files=" + files +
                '}';
    }

    public static class VideoParse  implements Serializable {
        /**
         * quality : HD
         * seg : [{"furl":"...","quality":"1080p"}]
         */
        private String quality;
        private List<segResult> seg;

        @Override
        public String toString() {
            return "VideoParse{" +
                    "quality='" + quality + '\'' +
                    ", seg=" + seg +
                    '}';
        }

        public String getQuality() {
            return quality;
        }

        public List<segResult> getSeg() {
            return seg;
        }


    }

    /**
     * Its fields can be set one by one through setFurl and setQuality, unlike VideoParse, whose
     * fields have only getters.
     */
    public static class segResult implements Serializable {
        /**
         * furl : segment url
         * quality : 1080p
         */
        private String furl;
        private String quality;

        public void setFurl(String furl) {
            this.furl = furl;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        @Override
        public String toString() {
            return "segResult{" +
                    "furl='" + furl + '\'' +
                    ", quality='" + quality + '\'' +
                    '}';
        }

        public String getFurl() {
            return furl;

        }
    }

}
