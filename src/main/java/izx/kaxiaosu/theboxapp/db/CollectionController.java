/*
 * Stores and reads the user's collected series in the collection table, converting rows to and
 * from GetSeriesInfoBean.SeriesInfoResult. Each instance opens its own DBController and writable
 * database in the constructor and keeps it until closeDB. No method may be called after closeDB.
 */
package izx.kaxiaosu.theboxapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionController {
    private DBController helper;
    private SQLiteDatabase db;

    public CollectionController(Context context)
    {
        helper = new DBController(context);
        db = helper.getWritableDatabase();    // 获取可写数据库
    }

    /**
     * 增加一条
     */
    public void add(GetSeriesInfoBean.SeriesInfoResult collection)
    {
        // Values are positional and must follow the column order in DBController.onCreate. The
        // null for _id lets SQLite assign the integer primary key; it is followed by id, preview
        // URL, episode count, title and score. Nothing checks for an existing collection_id, so
        // adding the same series twice stores two rows.
        db.execSQL("INSERT INTO "+DBController.COLLECTIONTABLE_NAME+" VALUES( ?,?,?,?,?,?)", new Object[]{null,collection.getId(),collection.getPreviewImageUrl(),collection.getCountEpisode(),collection.getTitle(),collection.getScore()});
    }
    /**
     * 删除数据库
     *
     */
    public void delete ()
    {try {
        // An empty where clause deletes every row; exceptions are logged and swallowed, so
        // clearing never throws.
        db.delete(DBController.COLLECTIONTABLE_NAME, "", new String[] {});
    } catch (Exception e) {
        LogUtils.i("删除异常","" + e.getMessage());
    }
    }
    /**
     * 根据collection_id删除数据
     */
    public void delete (String Id)
    {
        // Removes every row with this collection_id, so duplicate rows left by add go together.
        db.delete(DBController.COLLECTIONTABLE_NAME, "collection_id=?", new String[] { Id});

    }

    /**
     * 查询数据库中所有数据,根据collection_id查询
     *
     * @return 收藏列表
     */
    public List<GetSeriesInfoBean.SeriesInfoResult> queryById(String Id)
    {
        ArrayList<GetSeriesInfoBean.SeriesInfoResult> collections = new ArrayList<GetSeriesInfoBean.SeriesInfoResult>();
        // An empty result list means the id has no row in the table.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBController.COLLECTIONTABLE_NAME+" where collection_id=?", new String[]{Id});
        while (cursor.moveToNext()) {
            GetSeriesInfoBean.SeriesInfoResult collection = new GetSeriesInfoBean.SeriesInfoResult();
            // Columns are looked up by name, so each name must match the column names in
            // DBController exactly; getColumnIndex returns -1 for a name it does not know.
            collection.setId(cursor.getString(cursor.getColumnIndex("collection_id")));
            collection.setPreviewImageUrl(cursor.getString(cursor.getColumnIndex("collection_PreviewImageUrl")));
            collection.setCountEpisode(cursor.getString(cursor.getColumnIndex("collection_CountEpisode")));
            collection.setTitle(cursor.getString(cursor.getColumnIndex("collection_Title")));
            collection.setScore(cursor.getString(cursor.getColumnIndex("collection_Score")));
            collections.add(collection);
        }
        cursor.close();
        return collections;
    }


    /**
     * 查询整个数据库
     *
     * @return 收藏列表
     */
    public List<GetSeriesInfoBean.SeriesInfoResult> query()
    {
        ArrayList<GetSeriesInfoBean.SeriesInfoResult> collections = new ArrayList<GetSeriesInfoBean.SeriesInfoResult>();
        // Same row mapping as queryById, applied to every row of the table.
        Cursor cursor = queryTheCursor();
        while (cursor.moveToNext()) {
            GetSeriesInfoBean.SeriesInfoResult collection = new GetSeriesInfoBean.SeriesInfoResult();
            collection.setId(cursor.getString(cursor.getColumnIndex("collection_id")));
            collection.setPreviewImageUrl(cursor.getString(cursor.getColumnIndex("collection_PreviewImageUrl")));
            collection.setCountEpisode(cursor.getString(cursor.getColumnIndex("collection_CountEpisode")));
            collection.setTitle(cursor.getString(cursor.getColumnIndex("collection_Title")));
            collection.setScore(cursor.getString(cursor.getColumnIndex("collection_Score")));
            collections.add(collection);
        }
        cursor.close();
        return collections;
    }

    /**
     * 查询整个数据库
     *
     * @return Cursor
     */
    public Cursor queryTheCursor()
    {
        // The caller owns the returned cursor and must close it; query does so after reading.
        return db.rawQuery("SELECT * FROM " + DBController.COLLECTIONTABLE_NAME, null);
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // Closes the database opened in the constructor; the controller cannot be used afterwards.
        db.close();
    }
}
