/*
 * Records which star ids have been added, with one row per id in star_list. add keeps one row per
 * id by deleting before inserting, and query returns all stored ids.
 */
package izx.kaxiaosu.theboxapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dl7.player.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StarController {
    private DBController helper;
    private SQLiteDatabase db;

    public StarController(Context context)
    {
        helper = new DBController(context);
        db = helper.getWritableDatabase();    // 获取可写数据库
    }

    /**
     * 增加一条
     *
     * @param id
     */
    public void add(String id)
    {
        // The row id is left to SQLite and star_id has no unique key, so REPLACE alone never
        // replaces: an earlier row for the same star is removed first.
        delete(id);
        db.execSQL("REPLACE INTO "+DBController.STAR_NAME+" VALUES( ?,?)", new Object[]{null,id});
    }
    /**
     * 删除数据库
     *
     */
    public void delete ()
    {try {
        // Clears the whole table; exceptions are logged and swallowed.
        db.delete(DBController.STAR_NAME, "", new String[] {});
    } catch (Exception e) {
        LogUtils.i("删除异常","" + e.getMessage());
    }
    }
    /**
     * 根据id删除数据
     */
    public void delete (String Id)
    {
        // Also used by add to drop the previous row for an id.
        db.delete(DBController.STAR_NAME, "star_id=?", new String[] { Id});

    }

    /**
     * 查询所有明星id
     *
     * @return 明星id列表
     */
    public List<String> query()
    {
        // The list is empty when no star has been added.
        List<String> list = new ArrayList<>();
        Cursor cursor = queryTheCursor();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("star_id")));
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
        // Selects only star_id, so a cursor from here has that single column.
        return db.rawQuery("SELECT star_id FROM " + DBController.STAR_NAME, null);
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        db.close();
    }
}
