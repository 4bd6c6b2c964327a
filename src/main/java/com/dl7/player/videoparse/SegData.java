/*
 * Holds one segment of a video stream as strings (its address, size and duration), and is
 * Serializable so it can travel inside the stream beans that list it.
 */
package com.dl7.player.videoparse;

import java.io.Serializable;

public class SegData implements Serializable{

    private String size;

    private String url;

    private String duration;//视频时长

    /**
     * Returns the duration field unchanged, as a string.
     */
    public String getSeconds() {
        return duration;
    }

    public SegData(String url) {

        this.url = url;
    }

    @Override
    public String toString() {
        return "SegData{" +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                '}';
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFurl() {
        return url;
    }

    public void setFurl(String furl) {
        this.url = furl;
    }
}
