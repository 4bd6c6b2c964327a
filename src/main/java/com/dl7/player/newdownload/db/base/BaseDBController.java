/*
 * Base for table controllers: subclasses name their table and their error sink, and share helpers
 * that close a cursor or a database, skipping nulls and cursors already closed.
 */
package com.dl7.player.newdownload.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作基类
 */
public abstract class BaseDBController {
	public static final int ROW_EMPTY = -1;

	protected abstract String getTabName();

	public abstract void logThrowable(Throwable e);

	public void closeCursor(Cursor cursor) {
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public void closeDataBase(SQLiteDatabase db) {
		if (null != db) {
			try {
				if (db.isOpen() && db.inTransaction()) {
					db.endTransaction();
				}
				db.close();
			} catch (Throwable e) {}
		}
	}

}
