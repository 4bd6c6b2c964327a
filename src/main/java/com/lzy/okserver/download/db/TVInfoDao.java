/*
 * Persists TVInfo rows in the "download_tv_table" table, using DataBaseDao with a
 * DownloadInfoHelper just as DownloadTVDao does. A single instance, created on the first
 * getInstance call, maps rows through TVInfo's static helpers. It adds three raw operations keyed
 * by the pair tv_table_id and tv_table_num: a lookup, an insert-or-replace and a delete. Each runs
 * in its own transaction, and exceptions are logged through OkLogger rather than thrown.
 */
package com.lzy.okserver.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lzy.okgo.cache.DataBaseDao;
import com.lzy.okgo.utils.OkLogger;
import com.lzy.okserver.download.TVInfo;

import java.util.List;

public class TVInfoDao extends DataBaseDao<TVInfo> {

    private static TVInfoDao instance;
    public static TVInfoDao getInstance() {
        if (instance == null) instance = new TVInfoDao();
        return instance;
    }

    private TVInfoDao() {
        super(new DownloadInfoHelper());
    }

    @Override
    protected String getTableName() {
        return "download_tv_table";
    }

    @Override
    public TVInfo parseCursorToBean(Cursor cursor) {
        return TVInfo.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(TVInfo downloadInfo) {
        return TVInfo.buildContentValues(downloadInfo);
    }

    @Override
    public List<TVInfo> getAll() {
        return get(null, null, null, null, null, "_id ASC", null);
    }

    /**
     * Returns tv_num if a matching row exists, otherwise an empty string.
     */
    @Override
    public String getByTvNum(String tv_id , String tv_num) {
        // Stays empty when nothing matches or the query throws; because the WHERE clause pins
        // tv_table_num, any value read equals the tv_num argument.
        String numStr = "";
        SQLiteDatabase db = openReader();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            cursor = db.rawQuery("SELECT tv_table_num" +
                    " FROM " + getTableName() + " where tv_table_id=? and tv_table_num=?", new String[]{tv_id,tv_num});
            while (!cursor.isClosed() && cursor.moveToNext()) {
                numStr = cursor.getString(cursor.getColumnIndex("tv_table_num"));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            OkLogger.e(e);
        } finally {
            db.endTransaction();
            closeDatabase(db, cursor);
        }

        return numStr;
    }

    public void addTable(TVInfo vInfo) {
        SQLiteDatabase db = openReader();
        try {
            db.beginTransaction();
            // With no column list, the four values must match the table's column count and order,
            // and the first column gets null; REPLACE removes a row that conflicts on a unique key
            // before inserting.
            String sql = "REPLACE INTO " + getTableName() + " VALUES( ?,?,?,?)";
            String args[] = {null, vInfo.getTv_table_id(), vInfo.getTv_table_url(), vInfo.getTv_table_num()};
            db.execSQL(sql, args);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            OkLogger.e(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, which stays 0 when nothing matched or the delete threw.
     */
    public int delete(String tv_id , String tv_num) {
        int result = 0;
        SQLiteDatabase db = openWriter();
        try {
            db.beginTransaction();
            result = db.delete(getTableName(), " tv_table_id=? and tv_table_num=?", new String[]{tv_id, tv_num});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            OkLogger.e(e);
        } finally {
            db.endTransaction();
            closeDatabase(db, null);
        }
        return result;
    }

}
