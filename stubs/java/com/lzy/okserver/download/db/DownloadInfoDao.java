// Stand-in for the download library's task table (com.lzy.okserver.download.db.DownloadInfoDao): deletes rows of download_table.
package com.lzy.okserver.download.db;

import android.database.sqlite.SQLiteDatabase;

public class DownloadInfoDao {

    private static DownloadInfoDao instance;
    private DownloadInfoHelper helper = new DownloadInfoHelper();

    public static DownloadInfoDao getInstance() {
        if (instance == null) instance = new DownloadInfoDao();
        return instance;
    }

    /** 返回删除的条数 */
    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            return database.delete(DownloadInfoHelper.TABLE_DOWNLOAD, whereClause, whereArgs);
        } finally {
            database.close();
        }
    }
}
