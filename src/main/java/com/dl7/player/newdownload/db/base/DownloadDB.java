/*
 * Owns the one SQLite database behind the download state table, opened through a private
 * SQLiteOpenHelper whose onCreate runs the table SQL from QDLStateDBController. Callers get the
 * shared instance from getInstance, then ask getSQLiteDatabase for a handle before each query.
 * Controllers close that handle after every call, so getSQLiteDatabase reopens it when it is null
 * or closed. lockObj is the monitor the controller methods hold, so only one of them touches the
 * database at a time.
 */
package com.dl7.player.newdownload.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dl7.player.utils.LogUtils;

/**
 * 数据库初始化类
 */
public class DownloadDB {
    public static final String DBNAME = "DownloadDB";
    public static final int VERSION = 2;
    private static DownloadDB instance;//单例
    public static final String dbFolderName = "qdownload_database";
    private static final String TAG = DownloadDB.class.getSimpleName();
    public static final Object lockObj = new Object();

    private SQLiteDatabase db;
    private DatabaseHelper mDataBaseHelper;

    public DownloadDB(Context ctx) {
        this.mDataBaseHelper = new DatabaseHelper(ctx);

        try {
            db = mDataBaseHelper.getWritableDatabase();
        } catch (Throwable e) {
            try {
                Thread.sleep(1000);
            } catch (Throwable e2) {
                db = mDataBaseHelper.getWritableDatabase();
            }
        }
    }

    public SQLiteDatabase getSQLiteDatabase() {
        if (db == null) {
                db = mDataBaseHelper.getWritableDatabase();
        } else {
            if (!db.isOpen()) {
                    db = mDataBaseHelper.getWritableDatabase();
            }
        }
        return db;
    }

    /**
     * Synchronized on the class so two threads cannot each build an instance; the Context from the
     * first call is the one kept.
     */
    public synchronized static DownloadDB getInstance(Context ctx) {
        if (null == instance) {
            instance = new DownloadDB(ctx);
        }
        return instance;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DBNAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTab(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.d(TAG, "onUpgrade: " + "oldVersion:" + oldVersion + "-" + "newVersion:" + newVersion);
        }

        /**
         * 删除下载状态表
         *
         * @param db
         * @param oldVersion
         */
        private void deleteDB(SQLiteDatabase db, int oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + QDLStateDBController.TAB_DOWNLOADSTATEINFO);
        }
    }

    private void createTab(SQLiteDatabase db) {
        //创建下载数据状态库
        db.execSQL(QDLStateDBController.getCreateTableSqlOrder());
    }
}
