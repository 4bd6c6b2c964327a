/*
 * Holds one playlist entry: its remote url, a local file name and duration.
 */
package com.dl7.player.utils;

public class Extinfo {

    public String url;
    public String fileName;//这个参数是我们存本地时的名称
    public float duration;

    public Extinfo() {

    }

    public Extinfo(String url, float duration) {
        this.url = url;
        this.duration = duration;
    }

}
