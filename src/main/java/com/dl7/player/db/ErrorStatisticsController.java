/*
 * Buffers playback error messages and user action records as plain strings in tab_error_statistics
 * and tab_behavior_statistics. Each add call appends a row. Each getAll method returns every
 * stored string in a new list. Each delete method empties its table. Reading and clearing are
 * separate calls, so rows added between them are deleted without being read.
 */
package com.dl7.player.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dl7.player.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据控制类
 */
public class ErrorStatisticsController {
    private CurDbController helper;
    private SQLiteDatabase db;

    public ErrorStatisticsController(Context context) {
        helper = new CurDbController(context);
        db = helper.getWritableDatabase();
    }

    /**
     * 添加记录
     *
     * @param ErrorInformation 播放异常信息
     */
    public void add(String ErrorInformation) {
        // The two values match the (_id, text) columns. The null _id makes SQLite assign a new
        // key, so every call appends a row.
        db.execSQL("REPLACE INTO " + CurDbController.ERROR_STATISTICS_NAME + " VALUES( ?,?)",
                new Object[]{null, ErrorInformation});
    }

    /**
     * 添加操作记录
     *
     * @param behaviorInformation 操作信息
     */
    public void addBehavior(String behaviorInformation) {
        // Same two-column insert as add, but into the behavior table.
        db.execSQL("REPLACE INTO " + CurDbController.BEHAVIOR_STATISTICS_NAME + " VALUES( ?,?)",
                new Object[]{null, behaviorInformation});
    }

    /**
     * 删除数据
     */
    public void deleteErrorData() {
        try {
            // An empty where clause with no arguments deletes every row. Exceptions are logged,
            // not thrown, so the caller gets no signal that the delete failed.
            db.delete(CurDbController.ERROR_STATISTICS_NAME, "", new String[]{});
        } catch (Exception e) {
            // getMessage() can be null; concatenating an empty string turns that into the text
            // null before logging.
            LogUtils.i("删除异常", e.getMessage() + "");
        }
    }

    /**
     * 查询所有数据
     */
    public List<String> getAllErrorData() {
        // Empty list, never null, when the table has no rows.
        List<String> mErrorStatisticsBeanList = new ArrayList<>();
        Cursor cursor = queryTheCursor();
        while (cursor.moveToNext()) {
            String result = cursor.getString(cursor.getColumnIndex("error_information"));
            mErrorStatisticsBeanList.add(result);
        }
        cursor.close();
        return mErrorStatisticsBeanList;
    }

    /**
     * 删除数据
     */
    public void deleteBehaviorData() {
        try {
            db.delete(CurDbController.BEHAVIOR_STATISTICS_NAME, "", new String[]{});
        } catch (Exception e) {
            LogUtils.i("删除异常", e.getMessage() + "");
        }
    }

    /**
     * 查询所有数据
     */
    public List<String> getAllBehaviorData() {
        List<String> mErrorStatisticsBeanList = new ArrayList<>();
        // Queries the behavior table directly, because queryTheCursor covers only the error table.
        Cursor cursor = db.rawQuery("SELECT * FROM " + CurDbController.BEHAVIOR_STATISTICS_NAME, null);
        while (cursor.moveToNext()) {
            String result = cursor.getString(cursor.getColumnIndex("behavior_information"));
            mErrorStatisticsBeanList.add(result);
        }
        cursor.close();
        return mErrorStatisticsBeanList;
    }

    /**
     * 查询游标
     */
    public Cursor queryTheCursor() {
        // The caller owns the returned cursor and must close it, as getAllErrorData does.
        return db.rawQuery("SELECT * FROM " + CurDbController.ERROR_STATISTICS_NAME, null);
    }

    public void closeDB() {
        db.close();
    }

}
