/*
 * Serializable base bean that holds a resptime string, readable through getResptime and printed by
 * toString; nothing here sets it.
 */
package com.dl7.player.media;

import java.io.Serializable;

public class ParentBean implements Serializable{
    @Override
    public String toString() {
        return "ParentBean{" +
                "resptime='" + resptime + '\'' +
                '}';
    }

    private String resptime;

    public String getResptime() {
        return resptime;
    }
}
