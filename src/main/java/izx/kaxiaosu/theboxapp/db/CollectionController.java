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
    public void add(GetSeriesInfoBean.SeriesInfoResult mDataList)
    {
        db.execSQL("INSERT INTO "+DBController.COLLECTIONTABLE_NAME+" VALUES( ?,?,?,?,?,?)", new Object[]{null,mDataList.getId(),mDataList.getPreviewImageUrl(),mDataList.getCountEpisode(),mDataList.getTitle(),mDataList.getScore()});
    }
    /**
     * 删除数据库
     *
     */
    public void delete ()
    {try {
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
        db.delete(DBController.COLLECTIONTABLE_NAME, "collection_id=?", new String[] { Id});

    }

    /**
     * 查询数据库中所有数据,根据collection_id查询
     *
     * @return DownloadControllerBeen
     */
    public List<GetSeriesInfoBean.SeriesInfoResult> queryById(String Id)
    {
        ArrayList<GetSeriesInfoBean.SeriesInfoResult> downloadControllerBeen = new ArrayList<GetSeriesInfoBean.SeriesInfoResult>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBController.COLLECTIONTABLE_NAME+" where collection_id=?", new String[]{Id});
        while (cursor.moveToNext()) {
            GetSeriesInfoBean.SeriesInfoResult mDataList = new GetSeriesInfoBean.SeriesInfoResult();
            mDataList.setId(cursor.getString(cursor.getColumnIndex("collection_id")));
            mDataList.setPreviewImageUrl(cursor.getString(cursor.getColumnIndex("collection_PreviewImageUrl")));
            mDataList.setCountEpisode(cursor.getString(cursor.getColumnIndex("collection_CountEpisode")));
            mDataList.setTitle(cursor.getString(cursor.getColumnIndex("collection_Title")));
            mDataList.setScore(cursor.getString(cursor.getColumnIndex("collection_Score")));
            downloadControllerBeen.add(mDataList);
        }
        cursor.close();
        return downloadControllerBeen;
    }


    /**
     * 查询整个数据库
     *
     * @return DownloadControllerBeen
     */
    public List<GetSeriesInfoBean.SeriesInfoResult> query()
    {
        ArrayList<GetSeriesInfoBean.SeriesInfoResult> downloadControllerBeen = new ArrayList<GetSeriesInfoBean.SeriesInfoResult>();
        Cursor cursor = queryTheCursor();
        while (cursor.moveToNext()) {
            GetSeriesInfoBean.SeriesInfoResult mDataList = new GetSeriesInfoBean.SeriesInfoResult();
            mDataList.setId(cursor.getString(cursor.getColumnIndex("collection_id")));
            mDataList.setPreviewImageUrl(cursor.getString(cursor.getColumnIndex("collection_PreviewImageUrl")));
            mDataList.setCountEpisode(cursor.getString(cursor.getColumnIndex("collection_CountEpisode")));
            mDataList.setTitle(cursor.getString(cursor.getColumnIndex("collection_Title")));
            mDataList.setScore(cursor.getString(cursor.getColumnIndex("collection_Score")));
            downloadControllerBeen.add(mDataList);
        }
        cursor.close();
        return downloadControllerBeen;
    }

    /**
     * 查询整个数据库
     *
     * @return Cursor
     */
    public Cursor queryTheCursor()
    {
        Cursor c = db.rawQuery("SELECT * FROM " + DBController.COLLECTIONTABLE_NAME, null);
        return c;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        db.close();
    }
}
