/*
 * Callback for a named download of a segment list: finish with a local URL, failure, a playable
 * local playlist path and progress.
 */
package com.jaldelin.m3u8cahceproxy.cache;

import com.jaldelin.m3u8cahceproxy.CacheProxyException;

public interface TsListDownLoadCallback {
    void dwonloadFinish(String localUrl, String name);
    void downloadFailed(String msg, CacheProxyException e, String name);
    void allowPlay(String localm3u8Path, String name, String url);
    void onProgress(int size, int total, String name);
}
