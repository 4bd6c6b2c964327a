/*
 * Creates the download database's three tables the first time it is opened; the schema is fixed at
 * version 1.
 */
package com.lzy.okserver.download.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;

/**
 * 下载用的数据库：剧（tv_table）、剧的各集（download_tv_table）和下载任务（download_table）。
 * Needs OkGo.init to have run, since it opens on OkGo's context.
 */
public class DownloadInfoHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_DOWNLOAD = "download_table";

    public DownloadInfoHelper() {
        // SQLiteOpenHelper opens lazily, so the file and tables are created on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        super(OkGo.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DownloadTVDao.replace relies on tv_id being unique.
        db.execSQL("CREATE TABLE tv_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, image TEXT, tv_id TEXT UNIQUE, count_num TEXT)");
        // TVInfoDao.addTable inserts by position, so the columns keep this order.
        db.execSQL("CREATE TABLE download_tv_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, tv_table_id TEXT, tv_table_url TEXT, tv_table_num TEXT)");
        // Each download_table row keeps only a tv_id besides its _id.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tv_id TEXT)");
    }

    /**
     * Empty, so raising DB_VERSION would leave the old tables as they are; any schema change needs
     * its migration written here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
