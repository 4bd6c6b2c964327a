/*
 * Reads and writes rows of download_tv_table through the DataBaseDao base and one shared instance.
 * Each row holds a tv_table_id, a URL and a tv_table_num. Rows are converted to and from
 * DownloadTvIdTable by its static parse and build methods. Lookups and deletes match on both id
 * and num, and inserts use REPLACE. Each operation runs in its own transaction, and exceptions are
 * logged and swallowed, so callers get "" or 0 instead.
 */
package com.lzy.okserver.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lzy.okgo.cache.DataBaseDao;
import com.lzy.okgo.utils.OkLogger;
import com.lzy.okserver.download.DownloadTvIdTable;

import java.util.List;

public class DownloadTvIdTableDao extends DataBaseDao<DownloadTvIdTable> {

    private static DownloadTvIdTableDao instance;

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static DownloadTvIdTableDao getInstance() {
        if (instance == null) instance = new DownloadTvIdTableDao();
        return instance;
    }

    private DownloadTvIdTableDao() {
        super(new DownloadInfoHelper());
    }

    @Override
    public List<DownloadTvIdTable> getAll() {
        // Returns every row, ordered by _id ascending.
        return get(null, null, null, null, null, "_id ASC", null);
    }

    @Override
    public DownloadTvIdTable parseCursorToBean(Cursor cursor) {
        return DownloadTvIdTable.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(DownloadTvIdTable downloadInfo) {
        return DownloadTvIdTable.buildContentValues(downloadInfo);
    }

    @Override
    protected String getTableName() {
        return "download_tv_table";
    }


    @Override
    public String getByTvNum(String tvid,String tvNum) {
        SQLiteDatabase database = openReader();
        Cursor cursor = null;
        String number="";
        try {
            database.beginTransaction();
            cursor = database.rawQuery("SELECT tv_table_num FROM " + getTableName()
                    + " where tv_table_id=? and tv_table_num=?", new String[]{tvid,tvNum});
            while (!cursor.isClosed() && cursor.moveToNext()) {
                number=cursor.getString(cursor.getColumnIndex("tv_table_num"));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            OkLogger.e(e);
        } finally {
            database.endTransaction();
            closeDatabase(database, cursor);
        }
        return number;
    }



    public void addTable(DownloadTvIdTable downloadInfo) {
        SQLiteDatabase database = openReader();
        try {
            database.beginTransaction();
            // The values are positional, so their order must follow the table's columns: null
            // first, then id, URL and num. REPLACE removes any row that clashes on a unique
            // constraint before inserting.
            database.execSQL("REPLACE INTO " + getTableName() + " VALUES( ?,?,?,?)", new String[]{
                    null,
                    downloadInfo.getTv_table_id(),
                    downloadInfo.getTv_table_url(),
                    downloadInfo.getTv_table_num(),
            });
            database.setTransactionSuccessful();
        } catch (Exception e) {
            OkLogger.e(e);
        } finally {
            database.endTransaction();
        }
    }

    public int delete(String tvId,String tvNum) {
        SQLiteDatabase database = openWriter();
        int result = 0;
        try {
            database.beginTransaction();
            // Returns the number of rows deleted for this id and num pair.
            result = database.delete(getTableName(), " tv_table_id=? and tv_table_num=?", new String[]{tvId,tvNum});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            OkLogger.e(e);
            // A failure reports 0 deleted, and the finally block still ends the transaction and
            // closes the database.
            return 0;
        } finally {
            database.endTransaction();
            closeDatabase(database, null);
        }
        return result;
    }


}
