/*
 * Receives per-URL notices of playback start with a message, errors as CacheProxyException, pause,
 * and size/total progress.
 */
package com.jaldelin.m3u8cahceproxy;

public interface CacheProxyCallback {
    // 开始播放
    void onStartPlay(String url, String msg);

    // 下载出错
    void onError(String url, CacheProxyException msg);

    // 下载暂停
    void onPause();

    // 下载信息
    void onProgress(int size, int total);
}
