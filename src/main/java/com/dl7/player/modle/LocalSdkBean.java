/*
 * Holds a message string and a LocalData object. LocalData's streams list uses
 * VideoUrlParsingBean.UrlData, so stream entries share that type with the other parser's model.
 * Both fields have getters only, so they stay null unless assigned from outside these methods.
 */
package com.dl7.player.modle;

import com.dl7.player.videoparse.VideoUrlParsingBean;

import java.io.Serializable;
import java.util.List;

/**
 * 本地解析SDK的模型类
 */

public class LocalSdkBean implements Serializable {
    public String getMessage() {
        return message;
    }

    private String message;

    @Override
    public String toString() {
        // Prints data but leaves out message.
        return "LocalSdkBean{" +
                "data=" + data +
                '}';
    }

    public LocalData getData() {
        return data;
    }

    private LocalData data;

    public static class LocalData implements Serializable {
        @Override
        public String toString() {
            return "LocalData{" +
                    "streams=" + streams +
                    '}';
        }

        public List<VideoUrlParsingBean.UrlData> getStreams() {
            return streams;
        }

        /**
         * Null unless assigned. getStreams returns the list itself, not a copy.
         */
        private List<VideoUrlParsingBean.UrlData> streams;

    }
}
