// Stand-in for OkGo's table helper (com.lzy.okgo.cache.DataBaseDao): reads and writes one table of a SQLiteOpenHelper's database.
package com.lzy.okgo.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.utils.OkLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBaseDao<T> {
    private SQLiteOpenHelper helper;

    public DataBaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected abstract String getTableName();

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    public abstract List<T> getAll();

    protected SQLiteDatabase openReader() {
        return helper.getReadableDatabase();
    }

    protected SQLiteDatabase openWriter() {
        return helper.getWritableDatabase();
    }

    protected void closeDatabase(SQLiteDatabase database, Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) cursor.close();
        if (database != null && database.isOpen()) database.close();
    }

    /** 按条件查询，没有结果时返回空列表 */
    public List<T> get(String selection, String[] selectionArgs) {
        return get(null, selection, selectionArgs, null, null, null, null);
    }

    public List<T> get(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        SQLiteDatabase database = openReader();
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                list.add(parseCursorToBean(cursor));
            }
        } catch (Exception e) {
            OkLogger.e(e);
        } finally {
            closeDatabase(database, cursor);
        }
        return list;
    }

    /** 插入一条，唯一约束冲突时替换旧的那条；返回行号，失败时为 -1 */
    public long replace(T t) {
        SQLiteDatabase database = openWriter();
        try {
            return database.replace(getTableName(), null, getContentValues(t));
        } finally {
            closeDatabase(database, null);
        }
    }

    /** 返回删除的条数 */
    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase database = openWriter();
        try {
            return database.delete(getTableName(), whereClause, whereArgs);
        } catch (Exception e) {
            OkLogger.e(e);
            return 0;
        } finally {
            closeDatabase(database, null);
        }
    }

    /** 按剧集ID和集数查出集数，没有时为空串；表里有这两列的子类实现它 */
    public String getByTvNum(String tvId, String tvNum) {
        return "";
    }
}
