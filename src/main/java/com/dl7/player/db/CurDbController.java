/*
 * SQLiteOpenHelper for curposition_tab.db, whose schema is shared by CurController,
 * DramaStateController and ErrorStatisticsController; each of them creates its own instance.
 * onCreate builds four tables, each keyed by an integer primary key _id followed by data columns.
 * onUpgrade from a version below 4 drops the older tables and calls onCreate inside one
 * transaction, so their stored rows are discarded.
 */
package com.dl7.player.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CurDbController extends SQLiteOpenHelper {
    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * 保存最后一个播放视频的信息
     */
    public static final String TABLE_NAME = "tab_curposition";

    /**
     * 剧集播放状态
     */
    public static final String DRAMA_STATE_NAME = "tab_drama_state";

    /**
     * 存储播放异常信息
     */
    public static final String ERROR_STATISTICS_NAME = "tab_error_statistics";
    /**
     * 存储操作记录
     */
    public static final String BEHAVIOR_STATISTICS_NAME = "tab_behavior_statistics";

    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "curposition_tab.db";

    /**
     * Lets a caller choose the name, factory, version and error handler. The controllers in this
     * package use the single-argument form instead.
     */
    public CurDbController(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                           DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public CurDbController(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Fixed database name and version 4 with the default cursor factory. Raising DATABASE_VERSION
     * makes existing databases go through onUpgrade on next open.
     */
    public CurDbController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // 保存最近播放的信息
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("CREATE TABLE [" + TABLE_NAME + "] (");
        // An integer primary key aliases SQLite's rowid, so inserting null here gets a fresh
        // auto-assigned value. The controllers' REPLACE statements rely on this.
        sBuffer.append("[_id] integer primary key,");
        sBuffer.append("[cur_id] TEXT,");//视频id
        sBuffer.append("[cur_title] TEXT,");//视频名
        sBuffer.append("[cur_drama] TEXT,");//第几集
        sBuffer.append("[cur_position] integer)");
        // Column order matters. CurController inserts positional values in exactly this order,
        // without naming columns.
        db.execSQL(sBuffer.toString());

        // 存储剧集状态
        StringBuffer drama_state_Buffer = new StringBuffer();
        drama_state_Buffer.append("CREATE TABLE [" + DRAMA_STATE_NAME + "] (");
        drama_state_Buffer.append("[_id] integer primary key,");
        drama_state_Buffer.append("[drama_state_id] TEXT,");//id
        drama_state_Buffer.append("[drama_state_num] integer)");//集数标志
        // DramaStateController inserts (null, id, number) positionally, so these three columns
        // must keep this order.
        db.execSQL(drama_state_Buffer.toString());

        // 存储异常信息
        StringBuffer error_statistics_Buffer = new StringBuffer();
        error_statistics_Buffer.append("CREATE TABLE [" + ERROR_STATISTICS_NAME + "] (");
        error_statistics_Buffer.append("[_id] integer primary key,");
        error_statistics_Buffer.append("[error_information] TEXT)");
        // ErrorStatisticsController writes (null, text) into this table positionally.
        db.execSQL(error_statistics_Buffer.toString());

        // 存储操作记录
        StringBuffer error_behavior_Buffer = new StringBuffer();
        error_behavior_Buffer.append("CREATE TABLE [" + BEHAVIOR_STATISTICS_NAME + "] (");
        error_behavior_Buffer.append("[_id] integer primary key,");
        error_behavior_Buffer.append("[behavior_information] TEXT)");
        // The behavior table has the same two-column shape as the error table; addBehavior and
        // getAllBehaviorData use it.
        db.execSQL(error_behavior_Buffer.toString());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an oldVersion below 4 enters this branch; for oldVersion 4 or above the method
        // changes nothing.
        if (oldVersion < 4) {
            // The drops and the recreate share one transaction. If any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back.
            db.beginTransaction();
                try {
                    //删掉原来的表
                    db.execSQL("drop table  if exists " + TABLE_NAME);//保存最近播放的信息
                    db.execSQL("drop table  if exists " + DRAMA_STATE_NAME);//保存剧集播放状态
                    db.execSQL("drop table  if exists " + ERROR_STATISTICS_NAME);//保存异常信息
                    onCreate(db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
        }

    }
}
