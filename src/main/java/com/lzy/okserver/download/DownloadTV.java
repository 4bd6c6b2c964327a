/*
 * Describes one saved TV series for the download list and converts it to and from a database row.
 * parseCursorToBean reads the five named columns from the cursor's current row into a new object,
 * and buildContentValues writes four of them back, leaving out _id. The checked flag lives only in
 * memory and is never written to a row. Equality follows tvID, while ordering follows the database
 * id.
 */
package com.lzy.okserver.download;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 下载任务信息
 */
public class DownloadTV implements Comparable<DownloadTV> {
    /* 数据库字段 */
    public static final String ID = "_id";
    public static final String TITLE = "title";
    public static final String IMAGE = "image";
    public static final String TV_ID = "tv_id";
    public static final String COUNT_NUM = "count_num";

    private int id;//数据库ID
    private String title;// tv名称
    private String image;//封面
    private String tvID;//ID
    private String countNum;//一共多少集
    private boolean IsChecked;//是否被选中

    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    /**
     * Leaves id at 0 and the checked flag false; id is filled only by parseCursorToBean or setId.
     */
    public DownloadTV(String tvID, String title, String image, String countNum) {
        super();
        this.title = title;
        this.image = image;
        this.tvID = tvID;
        this.countNum = countNum;
    }

    public DownloadTV() {
        super();
    }

    /**
     * The cursor must already sit on a row; each column is looked up by name, so column order in
     * the query does not matter.
     */
    public static DownloadTV parseCursorToBean(Cursor cursor) {
        DownloadTV info = new DownloadTV();
        int id = cursor.getInt(cursor.getColumnIndex(ID));
        String title = cursor.getString(cursor.getColumnIndex(TITLE));
        String image = cursor.getString(cursor.getColumnIndex(IMAGE));
        String tvID = cursor.getString(cursor.getColumnIndex(TV_ID));
        String countNum = cursor.getString(cursor.getColumnIndex(COUNT_NUM));

        info.id = id;
        info.title = title;
        info.image = image;
        info.tvID = tvID;
        info.countNum = countNum;

        return info;
    }

    /**
     * Only title, image, tv_id and count_num are put; _id and the checked flag are left out.
     */
    public static ContentValues buildContentValues(DownloadTV downloadInfo) {
        ContentValues values = new ContentValues();
        values.put(TITLE, downloadInfo.title);
        values.put(IMAGE, downloadInfo.image);
        values.put(TV_ID, downloadInfo.tvID);
        values.put(COUNT_NUM, downloadInfo.countNum);
        return values;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTvID() {
        return tvID;
    }

    public void setTvID(String tvID) {
        this.tvID = tvID;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries are equal when their tvID strings match, even if their ids differ; this
        // object's tvID must not be null, or the call throws.
        if (o != null && o instanceof DownloadTV) { // 比较两个对象的tvID是否相同
            return getTvID().equals(((DownloadTV) o).getTvID());
        }
        return false;
    }

    @Override
    public String toString() {
        return "DownloadTV{" +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", tvID='" + tvID + '\'' +
                '}';
    }

    @Override
    public int compareTo(DownloadTV another) {
        // Orders by ascending id: an entry with id 3 against one with id 5 gives a negative
        // result, and a null argument is treated as equal and gives 0.
        return another == null ? 0 : Integer.valueOf(this.getId()).compareTo(Integer.valueOf(another.getId()));
    }


}
