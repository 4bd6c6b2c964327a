/*
 * Serializable holder for one tab_curposition row: video id, episode, title and saved playback
 * position. CurController.getAll fills it from the newest row.
 */
package com.dl7.player.db;

import java.io.Serializable;

/**
 * 播放历史模型类
 */

public class CurPosition implements Serializable {
    /**
     * Filled from the cur_id text column; null until set.
     */
    private String cur_id ;

    private String cur_drama ;

    private String cur_title ;

    public String getCur_title() {
        return cur_title;
    }


    public void setCur_title(String cur_title) {
        this.cur_title = cur_title;
    }

    public String getCur_id() {
        return cur_id;
    }

    public void setCur_id(String cur_id) {
        this.cur_id = cur_id;
    }

    public String getCur_drama() {
        return cur_drama;
    }

    public void setCur_drama(String cur_drama) {
        this.cur_drama = cur_drama;
    }

    public int getCur_position() {
        return cur_position;
    }

    public void setCur_position(int cur_position) {
        this.cur_position = cur_position;
    }

    /**
     * Playback position from the integer cur_position column. Defaults to 0 when never set.
     */
    private int cur_position;

    /**
     * Lists all four fields, with nulls printed as the text null.
     */
    @Override
    public String toString() {
        return "CurPosition{" +
                "cur_id='" + cur_id + '\'' +
                ", cur_drama='" + cur_drama + '\'' +
                ", cur_title='" + cur_title + '\'' +
                ", cur_position=" + cur_position +
                '}';
    }
}
