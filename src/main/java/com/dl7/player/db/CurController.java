/*
 * Saves and reads the last played video position in tab_curposition through a writable database
 * opened in the constructor. add appends a row. queryById looks up a saved position by video id
 * and episode. getAll returns the newest row through queryTheCursor. closeDB closes the handle
 * that all these methods share.
 */
package com.dl7.player.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据控制类
 */
public class CurController {
    private CurDbController helper;
    private SQLiteDatabase db;

    /**
     * Getting the writable database runs the helper's onCreate or onUpgrade when needed. Each
     * controller instance holds its own helper and handle.
     */
    public CurController(Context context) {
        helper = new CurDbController(context);
        db = helper.getWritableDatabase();
    }

    /**
     * 添加记录 (如果有数据则替换元数据)
     */
    public void add(CurPosition curPosition) {
        // The five values match the column order _id, cur_id, cur_title, cur_drama, cur_position.
        // The null _id makes SQLite assign a new key, so no key conflict arises and each call adds
        // a row.
        db.execSQL("REPLACE INTO tab_curposition VALUES( ?,?,?,?,?)",
                new Object[] { null,curPosition.getCur_id(),curPosition.getCur_title(), curPosition.getCur_drama(),curPosition.getCur_position() });
    }

    /**
     * 根据条件查询数据
     * @param curId  视频Id
     */
    public int queryById(String curId,String curDrama) {
        // Stays 0 when no row matches. If several rows match, the loop keeps the value from the
        // last row the cursor returns.
        int curPosition=0;
       Cursor cursor = db.rawQuery("SELECT cur_position FROM "+CurDbController.TABLE_NAME+" where cur_id=? and cur_drama=?", new String[]{curId,curDrama});
        while (cursor.moveToNext()) {
            curPosition=cursor.getInt(cursor.getColumnIndex("cur_position"));
        }
        cursor.close();
        return curPosition;
    }

    /**
     * 查询数据
     */
    public CurPosition getAll() {
        // Stays null when the table is empty. queryTheCursor limits the result to one row, so the
        // loop body runs at most once.
        CurPosition mCurPosition=null;
        Cursor cursor = queryTheCursor();
        while (cursor.moveToNext()) {
            mCurPosition=new CurPosition();
            mCurPosition.setCur_id(cursor.getString(cursor.getColumnIndex("cur_id")));
            mCurPosition.setCur_title(cursor.getString(cursor.getColumnIndex("cur_title")));
            mCurPosition.setCur_drama(cursor.getString(cursor.getColumnIndex("cur_drama")));
            mCurPosition.setCur_position(cursor.getInt(cursor.getColumnIndex("cur_position")));

        }
        cursor.close();
        return mCurPosition;
    }

    /**
     * 查询游标
     */
    public Cursor queryTheCursor() {
        // Descending _id with limit 1 yields the most recently inserted row. The caller owns the
        // cursor and must close it, as getAll does.
        return db.rawQuery("SELECT * FROM "+CurDbController.TABLE_NAME+" order by _id desc limit 1",null);
    }

    public void closeDB() {
        db.close();
    }

}
