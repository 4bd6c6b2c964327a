/*
 * Reads and writes rows of the download state table, one row per film ID and episode ID pair,
 * converting between rows and QDLState objects. Every public query first takes DownloadDB.lockObj,
 * fetches a handle from DownloadDB, and closes that handle in finally, so the next call reopens
 * it. Failures go to logThrowable and become a sentinel result: -1, null, false or an empty list.
 * The create-table SQL built here is also what DownloadDB runs when the database file is first
 * made.
 */
package com.dl7.player.newdownload.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dl7.player.newdownload.db.QDLState;
import com.lzy.okserver.download.TVInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载状态管理数据操作类对外使用的出入口
 */
public class QDLStateDBController extends BaseDBController {
	//下载总数据库表名
	public static final String TAB_DOWNLOADSTATEINFO="tab_downloadstateinfo";
	//各表的key
	public static final String CLIENTID = "clientID";// 主键
	public static final String TVINFOID = "tvinfoid"; //电影ID
	public static final String TVDRAMAID = "tvdramaid";// 电影剧集ID
	public static final String DOWNLOADSTATE = "downloadstate";// 下载状态
	public static final String DOWNLOADREALURL = "downloadrealurl";// 下载地址
	public static final String DOWNLOADINFO_TOTLECOUNT = "downloadinfo_length";// 下载总大小
	public static final String DOWNLOADINFO_CURLENGTH = "downloadinfo_curlength";// 已经下载的大小
	private static QDLStateDBController instance;
	private DownloadDB dlDB;

	@Override
	protected String getTabName() {
		return TAB_DOWNLOADSTATEINFO;
	}

	/**
	 * Builds the schema: an autoincrement clientID key plus one text or integer column per
	 * QDLState field except isM3U8.
	 */
	protected static String getCreateTableSqlOrder() {
		StringBuilder sql = new StringBuilder();
		sql
				.append("create table ")
				.append(TAB_DOWNLOADSTATEINFO)
				.append("("+CLIENTID+" integer primary key autoincrement,")
				.append(TVINFOID + " text,")
				.append(TVDRAMAID + " text,")
				.append(DOWNLOADSTATE + " integer,")
				.append(DOWNLOADREALURL + " text,")
				.append(DOWNLOADINFO_TOTLECOUNT + " text,")
				.append(DOWNLOADINFO_CURLENGTH + " text)");

		return sql.toString();
	}

	/**
	 * 获取数据库单例。
	 * 
	 * @param context
	 * @return
	 */
	public static QDLStateDBController getInstance(Context context) {
		if (null == QDLStateDBController.instance) {
			QDLStateDBController.instance = new QDLStateDBController(context.getApplicationContext());
		}
		return QDLStateDBController.instance;
	}

	private QDLStateDBController(Context context) {
		this.dlDB = DownloadDB.getInstance(context);
	}

	/**
	 * 判断下载状态是否存在
	 *
	 * @param tvInfo
	 * @return
	 */
	public boolean isExistStateByTVInfo(TVInfo tvInfo) {
		synchronized (DownloadDB.lockObj) {
			boolean result = false;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dlDB.getSQLiteDatabase();
				// Matches on both IDs; any row count above zero means a state exists, duplicates
				// included.
				cursor = db.query(getTabName(), null, TVINFOID + " = ? and " + TVDRAMAID + " = ? ", new String[]{tvInfo.getTv_table_id(), tvInfo.getTv_table_num()}, null, null, null, null);
				if (null == cursor) {
					return false;
				}
				if (cursor.getCount() > 0) {
					result = true;
				}
			} catch (Throwable e) {
				logThrowable(e);
			} finally {
				closeCursor(cursor);
				closeDataBase(db);
			}
			return result;
		}
	}

	/**
	 * 删除某个下载状态
	 *
	 * @param tvInfo
	 * @return
	 */
	public int delStateByTVInfo(TVInfo tvInfo) {
		synchronized (DownloadDB.lockObj) {
			SQLiteDatabase db = null;
			try {
				db = dlDB.getSQLiteDatabase();
				// Returns the number of rows removed, 0 when no pair matches, or -1 if the delete
				// throws.
				return db.delete(getTabName(), TVINFOID + " = ? and " + TVDRAMAID + " = ? ", new String[]{tvInfo.getTv_table_id(), tvInfo.getTv_table_num()});
			} catch (Throwable e) {
				logThrowable(e);
				return -1;
			} finally {
				closeDataBase(db);
			}
		}
	}

	/**
	 * 通过电影id删除所有数据
	 *
	 * @param tvInfoID
	 * @return
	 */
	public int delStatesByTVID(String tvInfoID) {
		synchronized (DownloadDB.lockObj) {
			SQLiteDatabase db = null;
			try {
				db = dlDB.getSQLiteDatabase();
				// Matches only the film ID, so every episode row of that film is removed.
				return db.delete(getTabName(), TVINFOID + " = ? ", new String[]{tvInfoID});
			} catch (Throwable e) {
				logThrowable(e);
				return -1;
			} finally {
				closeDataBase(db);
			}
		}
	}

	/**
	 * 通过电影id查询其下的具体集数
	 *
	 * @param tvInfoID
	 * @return
	 */
	public List<QDLState> getTvIdSize(String tvInfoID,int state) {
		synchronized (DownloadDB.lockObj) {
			List<QDLState> result = new ArrayList<QDLState>();
			SQLiteDatabase db=null;
			Cursor cursor=null;
			try {
				db= dlDB.getSQLiteDatabase();
				// A state of 0 means no state filter: all rows of the film are returned.
				if (state==0){
					cursor = db.query(getTabName(),null,TVINFOID + " = ? ",new String[]{tvInfoID},null,null,null,null);
				}else {
					// The state is joined in as an integer literal while the film ID stays a bound
					// argument; for state 103 the clause reads tvinfoid = ? and downloadstate =
					// 103.
					cursor = db.query(getTabName(),null,TVINFOID + " = ? and "+ DOWNLOADSTATE + " =  "+ state ,new String[]{tvInfoID},null,null,null,null);
				}
				// Only the film ID is copied into each QDLState; other fields stay at their
				// defaults. If the query throws, the list returned holds whatever was added
				// before, possibly nothing.
				while (cursor.moveToNext()){
					QDLState mQDLState=new QDLState();
					mQDLState.setID_TVInfo(cursor.getString(cursor.getColumnIndex(TVINFOID)));
					result.add(mQDLState);
				}
			}catch (Throwable e) {
				logThrowable(e);
			} finally {
				closeCursor(cursor);
				closeDataBase(db);
			}
			return result;
		}
	}

	/**
	 * 获取简单的下载状态
	 *
	 * @param ID_TVInfo
	 * @param ID_TVdramaid
	 * @return
	 */
	public QDLState getDownloadStateBySimpleTvInfo(String ID_TVInfo, String ID_TVdramaid) {
		synchronized (DownloadDB.lockObj) {
			QDLState mQDLState = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = dlDB.getSQLiteDatabase();
				// Should several rows share the pair, only the first row the cursor yields is
				// mapped.
				cursor = db.query(getTabName(), null, TVINFOID + " = ? and " + TVDRAMAID + " = ? ", new String[]{ID_TVInfo, ID_TVdramaid}, null, null, null, null);
				if (null == cursor) {
					return null;
				}
				// Returns null when no row matches, as well as on failure.
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						mQDLState = new QDLState();
						mQDLState.setID_TVInfo(cursor.getString(cursor.getColumnIndex(TVINFOID)));
						mQDLState.setID_TVdramaid(cursor.getString(cursor.getColumnIndex(TVDRAMAID)));
						mQDLState.setDownloadRealUrl(cursor.getString(cursor.getColumnIndex(DOWNLOADREALURL)));
						mQDLState.setDownloadState(cursor.getInt(cursor.getColumnIndex(DOWNLOADSTATE)));
						mQDLState.setDownloadTotleCount(cursor.getString(cursor.getColumnIndex(DOWNLOADINFO_TOTLECOUNT)));
						mQDLState.setDownloadedLength(cursor.getString(cursor.getColumnIndex(DOWNLOADINFO_CURLENGTH)));
					}
				}
			} catch (Throwable e) {
				logThrowable(e);
			} finally {
				closeCursor(cursor);
				closeDataBase(db);
			}
			return mQDLState;
		}
	}

	/**
	 * 插入下载状态数据
	 *
	 * @param item
	 * @return
	 */
	public long insertState(QDLState item) {
		synchronized (DownloadDB.lockObj) {
			SQLiteDatabase db = null;
			try {
				db = dlDB.getSQLiteDatabase();
				ContentValues values = new ContentValues();

				// Empty or null IDs and sizes are left out, so those columns default to NULL; the
				// URL and state are always written.
				if (!TextUtils.isEmpty(item.getID_TVInfo())) {
					values.put(TVINFOID, item.getID_TVInfo());
				}

				if (!TextUtils.isEmpty(item.getID_TVdramaid())) {
					values.put(TVDRAMAID, item.getID_TVdramaid());
				}
				values.put(DOWNLOADREALURL, item.getDownloadRealUrl());
				values.put(DOWNLOADSTATE, item.getDownloadState());
				if (!TextUtils.isEmpty(item.getDownloadTotleCount())) {
					values.put(DOWNLOADINFO_TOTLECOUNT, item.getDownloadTotleCount());
				}
				if (!TextUtils.isEmpty(item.getDownloadedLength())) {
					values.put(DOWNLOADINFO_CURLENGTH, item.getDownloadedLength());
				}
				// Gives the new row ID, or -1 from insert itself when SQLite rejects the row.
				return db.insert(getTabName(), null, values);
			} catch (Exception e) {
				logThrowable(e);
			} finally {
				closeDataBase(db);
			}
			return -1;
		}
	}

	/**
	 * 插入多条下载状态数据
	 *
	 * @param items
	 * @return
	 */
	public long[] insertStates(List<QDLState> items) {
		synchronized (DownloadDB.lockObj) {
			SQLiteDatabase db = null;
			try {
				long[] results;
				db = dlDB.getSQLiteDatabase();
				// All inserts share one transaction so the list lands together or not at all.
				db.beginTransaction();
				// An empty list commits nothing and returns an empty array.
				int size = items.size();
				results = new long[size];
				for (int i = 0; i < size; i++) {
					QDLState item = items.get(i);
					ContentValues values = new ContentValues();
					if (!TextUtils.isEmpty(item.getID_TVInfo())) {
						values.put(TVINFOID, item.getID_TVInfo());
					}

					if (!TextUtils.isEmpty(item.getID_TVdramaid())) {
						values.put(TVDRAMAID, item.getID_TVdramaid());
					}
					values.put(DOWNLOADREALURL, item.getDownloadRealUrl());
					values.put(DOWNLOADSTATE, item.getDownloadState());
					if (!TextUtils.isEmpty(item.getDownloadTotleCount())) {
						values.put(DOWNLOADINFO_TOTLECOUNT, item.getDownloadTotleCount());
					}
					if (!TextUtils.isEmpty(item.getDownloadedLength())) {
						values.put(DOWNLOADINFO_CURLENGTH, item.getDownloadedLength());
					}
					// results[i] holds the row ID for items.get(i), or -1 if that single insert
					// failed without throwing.
					results[i] = db.insert(getTabName(), null, values);
				}
				// Marked successful only after the loop; closeDataBase then ends the transaction,
				// committing it. If any step throws, the mark is skipped, endTransaction rolls
				// every insert back and null is returned.
				db.setTransactionSuccessful();
				return results;
			} catch (Exception e) {
				logThrowable(e);
			} finally {
				closeDataBase(db);
			}
			return null;
		}
	}

	/**
	 * 修改下载状态数据
	 *
	 * @param item
	 * @return
	 */
	public int updateState(QDLState item) {
		synchronized (DownloadDB.lockObj) {
			SQLiteDatabase db = null;
			try {
				db = dlDB.getSQLiteDatabase();
				ContentValues values = new ContentValues();
				values.put(DOWNLOADREALURL, item.getDownloadRealUrl());
				// Every stored field is overwritten, nulls included, while the two IDs only select
				// the row; the result is the matched row count, 0 when no row has that pair.
				values.put(DOWNLOADSTATE, item.getDownloadState());
				values.put(DOWNLOADINFO_CURLENGTH, item.getDownloadedLength());
				values.put(DOWNLOADINFO_TOTLECOUNT, item.getDownloadTotleCount());

				return db.update(getTabName(), values, TVINFOID + " = ? and " + TVDRAMAID + " = ? ", new String[]{item.getID_TVInfo(), item.getID_TVdramaid()});
			} catch (Exception e) {
				logThrowable(e);
			} finally {
				closeDataBase(db);
			}
			return -1;
		}
	}

	/**
	 * The body is empty, so every failure shows only through the sentinel return values.
	 */
	@Override
	public void logThrowable(Throwable e) {
	}
}
