/*
 * Holds one episode record (a series id, episode number and URL), along with the database id and
 * an in-memory checked flag, and maps it to and from a row. It uses the same column names as
 * DownloadTvIdTable. parseCursorToBean builds an instance from the cursor's current row, and
 * buildContentValues writes the three text columns back. Equality and ordering are both decided by
 * the database id alone.
 */
package com.lzy.okserver.download;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * 下载任务信息
 */
public class TVInfo implements Comparable<TVInfo>, Serializable {
    /* 数据库字段 */
    public static final String ID = "_id";
    public static final String TV_TABLE_ID = "tv_table_id";
    public static final String TV_TABLE_NUM = "tv_table_num";
    public static final String TV_TABLE_URL = "tv_table_url";

    private int id;//数据库ID
    private String tv_table_id;//tv集合ID
    private String tv_table_num;//第？集
    private String tv_table_url;//url

    private boolean IsChecked;//是否被选中

    /**
     * Sets the three text fields only; id remains 0 until it is assigned.
     */
    public TVInfo(String tv_table_id, String tv_table_num, String tv_table_url) {
        super();
        this.tv_table_id = tv_table_id;
        this.tv_table_num = tv_table_num;
        this.tv_table_url = tv_table_url;
    }

    public TVInfo() {
        super();
    }

    /**
     * The cursor must already point at a row; each value is read by column name.
     */
    public static TVInfo parseCursorToBean(Cursor cursor) {
        TVInfo info = new TVInfo();
        int id = cursor.getInt(cursor.getColumnIndex(TVInfo.ID));
        String tv_table_id = cursor.getString(cursor.getColumnIndex(TVInfo.TV_TABLE_ID));
        String tv_table_num = cursor.getString(cursor.getColumnIndex(TVInfo.TV_TABLE_NUM));
        String tv_table_url = cursor.getString(cursor.getColumnIndex(TVInfo.TV_TABLE_URL));

        info.id = id;
        info.tv_table_id = tv_table_id;
        info.tv_table_num = tv_table_num;
        info.tv_table_url = tv_table_url;

        return info;
    }

    /**
     * _id is not put, so writing these values never sets the row key; the checked flag is also
     * left out.
     */
    public static ContentValues buildContentValues(TVInfo downloadInfo) {
        ContentValues values = new ContentValues();
        values.put(TV_TABLE_ID, downloadInfo.tv_table_id);
        values.put(TV_TABLE_NUM, downloadInfo.tv_table_num);
        values.put(TV_TABLE_URL, downloadInfo.tv_table_url);
        return values;
    }

    public String getTv_table_url() {
        return tv_table_url;
    }

    public void setTv_table_url(String tv_table_url) {
        this.tv_table_url = tv_table_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTv_table_id() {
        return tv_table_id;
    }

    public void setTv_table_id(String tv_table_id) {
        this.tv_table_id = tv_table_id;
    }

    public String getTv_table_num() {
        return tv_table_num;
    }

    public void setTv_table_num(String tv_table_num) {
        this.tv_table_num = tv_table_num;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    @Override
    public String toString() {
        return "TVInfo{" +
                ", tv_table_id='" + tv_table_id + '\'' +
                ", tv_table_num='" + tv_table_num + '\'' +
                ", tv_table_url='" + tv_table_url + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared: an instance built by the three-argument constructor has id 0 and
        // equals any other unsaved one.
        if (o != null && o instanceof TVInfo) { // 比较两个对象的id属性是否相同
            return (this.getId() == ((TVInfo) o).getId());
        }
        return false;
    }

    @Override
    public int compareTo(TVInfo another) {
        // Sorts in ascending id order; with ids 4 and 4 the result is 0, and a null argument also
        // returns 0.
        return another == null ? 0 : Integer.valueOf(this.getId()).compareTo(Integer.valueOf(another.getId()));
    }


}
