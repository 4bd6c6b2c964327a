/*
 * Represents one episode entry of a series, tying a series id and episode number to a URL, and
 * converts it to and from a database row. parseCursorToBean fills a new object from the current
 * cursor row by column name, while buildContentValues writes only the series id, episode number
 * and URL. The checked flag stays in memory only. Equality and ordering both follow the database
 * id.
 */
package com.lzy.okserver.download;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * 下载任务信息
 */
public class DownloadTvIdTable implements Comparable<DownloadTvIdTable>, Serializable {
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
     * The id stays 0 until setId or parseCursorToBean assigns it.
     */
    public DownloadTvIdTable(String tv_table_id, String tv_table_num, String tv_table_url) {
        super();
        this.tv_table_id = tv_table_id;
        this.tv_table_num = tv_table_num;
        this.tv_table_url = tv_table_url;
    }

    public DownloadTvIdTable() {
        super();
    }

    /**
     * The cursor must be positioned on a row; columns are found by name, so their order in the
     * query does not matter.
     */
    public static DownloadTvIdTable parseCursorToBean(Cursor cursor) {
        DownloadTvIdTable info = new DownloadTvIdTable();
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        String tv_table_id = cursor.getString(cursor.getColumnIndex(TV_TABLE_ID));
        String tv_table_num = cursor.getString(cursor.getColumnIndex(TV_TABLE_NUM));
        String tv_table_url = cursor.getString(cursor.getColumnIndex(TV_TABLE_URL));

        info.id = id;
        info.tv_table_id = tv_table_id;
        info.tv_table_num = tv_table_num;
        info.tv_table_url = tv_table_url;

        return info;
    }

    /**
     * _id and the checked flag are not put; only the three text columns are written.
     */
    public static ContentValues buildContentValues(DownloadTvIdTable downloadInfo) {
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
        return "DownloadTvIdTable{" +
                ", tv_table_id='" + tv_table_id + '\'' +
                ", tv_table_num='" + tv_table_num + '\'' +
                ", tv_table_url='" + tv_table_url + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the database id, so two entries never loaded from the database both have
        // id 0 and count as equal, whatever their URLs.
        if (o != null && o instanceof DownloadTvIdTable) { // 比较两个对象的id属性是否相同
            return (this.getId() == ((DownloadTvIdTable) o).getId());
        }
        return false;
    }

    @Override
    public int compareTo(DownloadTvIdTable another) {
        // Sorts in ascending id order: id 7 against id 2 gives a positive result, and a null
        // argument yields 0.
        return another == null ? 0 : Integer.valueOf(this.getId()).compareTo(Integer.valueOf(another.getId()));
    }


}
