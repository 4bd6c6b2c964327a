/*
 * Stores search history strings in the historylist table. add appends a string, delete either
 * removes rows by exact text or clears the table, and query returns every stored string. Each
 * instance opens its own writable database through DBController and keeps it until closeDB.
 */
package izx.kaxiaosu.theboxapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dl7.player.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryController
{
    private DBController helper;
    private SQLiteDatabase db;

    public HistoryController(Context context)
    {
        helper = new DBController(context);
        db = helper.getWritableDatabase();    // 获取可写数据库
    }

    /**
     * 增加一条
     *
     * @param historyStr
     */
    public void add(String historyStr)
    {
        // The table name is written out here instead of taken from DBController.TABLE_NAME, so it
        // must change along with that constant. The null lets SQLite assign _id, and a repeated
        // string becomes a separate row.
        db.execSQL("INSERT INTO historylist VALUES( ?,?)", new Object[]{null,historyStr});
    }
    /**
     * 删除数据库
     *
     */
    public void delete ()
    {try {
        // An empty where clause removes every row; exceptions are logged rather than thrown.
        db.delete(DBController.TABLE_NAME, "", new String[] {});
    } catch (Exception e) {
        LogUtils.i("删除异常","" + e.getMessage());
    }
    }
    /**
     * 删除一条数据库
     *
     * @param name
     */
    public void delete (String name)
    {db.delete(DBController.TABLE_NAME, "historyStr=?", new String[] { name});

    }

    /**
     * 修改
     * @param oldName
     */
    public void update(String oldName) {
        ContentValues values = new ContentValues();
        values.put("historyStr", oldName);
        db.update(DBController.TABLE_NAME, values, "historyStr=?", new String[] { oldName});
    }
    /**
     * 查询整个数据库
     *
     * @return 历史记录列表
     */
    public List<String> query()
    {
        ArrayList<String> list = new ArrayList<String>();
        Cursor cursor = queryTheCursor();
        while (cursor.moveToNext()) {
            // Strings come back in whatever order SQLite returns the rows, since the query has no
            // ORDER BY.
            list.add(cursor.getString(cursor.getColumnIndex("historyStr")));
        }
        cursor.close();
        return list;
    }

    /**
     * 查询整个数据库
     *
     * @return Cursor
     */
    public Cursor queryTheCursor()
    {
        return db.rawQuery("SELECT * FROM " + DBController.TABLE_NAME, null);
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        db.close();
    }
}
