/*
 * Stores DownloadTV rows in the "tv_table" table through the DataBaseDao base class, backed by a
 * DownloadInfoHelper. A single instance, created on the first getInstance call, converts cursors
 * and beans by delegating to DownloadTV's static helpers, and getAll lists every row ordered by
 * _id ascending.
 */
package com.lzy.okserver.download.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.cache.DataBaseDao;
import com.lzy.okserver.download.DownloadTV;

import java.util.List;

public class DownloadTVDao extends DataBaseDao<DownloadTV> {

    private static DownloadTVDao instance;
    public static DownloadTVDao getInstance() {
        if (instance == null) instance = new DownloadTVDao();
        return instance;
    }

    private DownloadTVDao() {
        super(new DownloadInfoHelper());
    }

    @Override
    protected String getTableName() {
        return "tv_table";
    }

    @Override
    public DownloadTV parseCursorToBean(Cursor cursor) {
        return DownloadTV.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(DownloadTV downloadInfo) {
        return DownloadTV.buildContentValues(downloadInfo);
    }

    @Override
    public List<DownloadTV> getAll() {
        return get(null, null, null, null, null, "_id ASC", null);
    }

}
