/*
 * A plain mutable holder for one segment entry: its URL, its duration and a file name, which the
 * two-argument constructor leaves null.
 */
package com.jaldelin.m3u8cahceproxy.cache;

public class Extinfo {
    // ts url
    public String url;

    // ts 文件的持续时间
    public float duration;

    // 文件名
    public String fileName;

    public Extinfo() {
    }

    public Extinfo(String url, float duration) {
        this.url = url;
        this.duration = duration;
    }
}
