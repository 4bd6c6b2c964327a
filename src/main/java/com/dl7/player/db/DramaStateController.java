/*
 * Records episode numbers per series id in tab_drama_state. add appends an (id, number) row.
 * queryById collects every number stored for an id. delete removes all rows for that id.
 */
package com.dl7.player.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据控制类
 */
public class DramaStateController {
    private CurDbController helper;
    private SQLiteDatabase db;

    /**
     * Opens its own helper and writable database, separate from the other controllers' handles.
     */
    public DramaStateController(Context context) {
        helper = new CurDbController(context);
        db = helper.getWritableDatabase();
    }

    /**
     * 添加记录 (如果有数据则替换元数据)
     */
    public void add(String SeriesInfoId,int numStr) {
        // The null _id gives each call a new row, so adding the same number twice for one id
        // stores it twice, and queryById returns it twice.
        db.execSQL("REPLACE INTO " + CurDbController.DRAMA_STATE_NAME + " VALUES( ?,?,?)",
                new Object[]{null, SeriesInfoId, numStr});
    }

    /**
     * 根据id删除数据
     */
    public void delete(String Id) {
        // Removes every row whose drama_state_id equals Id. It does nothing when none match.
        db.delete(CurDbController.DRAMA_STATE_NAME, "drama_state_id=?", new String[]{Id});
    }

    /**
     * 根据id查询数据
     */
    public List<Integer> queryById(String Id) {
        // Returns an empty list, never null, when the id has no rows. No ORDER BY is given, so
        // order is whatever SQLite returns.
        List<Integer> state_num = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT drama_state_num FROM " + CurDbController.DRAMA_STATE_NAME + " where drama_state_id=?", new String[]{Id});
        while (cursor.moveToNext()) {
            state_num.add(cursor.getInt(cursor.getColumnIndex("drama_state_num")));
        }
        cursor.close();
        return state_num;
    }

    public void closeDB() {
        db.close();
    }

}
