/*
 * Keeps cached episodes in the drama table, one row per episode, keyed by the series id in
 * drama_id and the episode number in drama_num. add stores a GetSeriesInfoBean.EpisodeArrList and
 * queryById rebuilds the list. The other queries return single fields for one episode or for a
 * whole series. Each instance holds its own writable database from a new DBController until
 * closeDB.
 */
package izx.kaxiaosu.theboxapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DramaController {
    private DBController helper;
    private SQLiteDatabase db;

    public DramaController(Context context)
    {
        helper = new DBController(context);
        db = helper.getWritableDatabase();    // 获取可写数据库
    }

    /**
     * 增加一条
     */
    public void add(GetSeriesInfoBean.EpisodeArrList episode)
    {

        // Positional values follow DBController's drama columns: null _id, series id, episode
        // number as an integer, summary into drama_title, link type into drama_type, then the
        // video URL. No existing row is checked, so the same episode can be stored twice.
        db.execSQL("INSERT INTO "+DBController.DRAMA_NAME+" VALUES( ?,?,?,?,?,?)", new Object[]{null,episode.getId(),Integer.valueOf(episode.getNumStr()),episode.getSummary(),episode.getLinkType(),episode.getVideoUrl()});
    }
    /**
     * 删除数据库
     *
     */
    public void delete ()
    {try {
        // An empty where clause clears every cached episode; exceptions are only logged.
        db.delete(DBController.DRAMA_NAME, "", new String[] {});
    } catch (Exception e) {
        LogUtils.i("删除异常","" + e.getMessage());
    }
    }
    /**
     * 根据id删除数据
     */
    public void delete (String Id)
    {
        // Removes all cached episodes of one series.
        db.delete(DBController.DRAMA_NAME, "drama_id=?", new String[] { Id});

    }

    /**
     * 查询数据库中所有数据,根据drama_id查询
     *
     * @return 剧集列表
     */
    public List<GetSeriesInfoBean.EpisodeArrList> queryById(String Id)
    {
        ArrayList<GetSeriesInfoBean.EpisodeArrList> episodes = new ArrayList<GetSeriesInfoBean.EpisodeArrList>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + DBController.DRAMA_NAME+" where drama_id=?", new String[]{Id});
        while (cursor.moveToNext()) {
            GetSeriesInfoBean.EpisodeArrList episode = new GetSeriesInfoBean.EpisodeArrList();
            episode.setId(cursor.getString(cursor.getColumnIndex("drama_id")));
            // drama_num is read back with getInt, matching the integer stored by add.
            episode.setNumStr(cursor.getInt(cursor.getColumnIndex("drama_num")));
            episode.setSummary(cursor.getString(cursor.getColumnIndex("drama_title")));
            episode.setLinkType(cursor.getString(cursor.getColumnIndex("drama_type")));
            episode.setVideoUrl(cursor.getString(cursor.getColumnIndex("drama_url")));
            episodes.add(episode);
        }
        cursor.close();
        return episodes;
    }

    /**
     * 根据集数和drama_id查询播放地址
     *
     * @return 播放地址
     */
    public String queryByUrl(String drama_num,String drama_id)
    {
        String url="";
        // The episode number arrives as text, and SQLite applies the column's integer affinity to
        // it, so "3" finds drama_num 3. When several rows match, the loop keeps the last URL; when
        // none match, the result stays an empty string.
        Cursor cursor = db.rawQuery("SELECT drama_url FROM " + DBController.DRAMA_NAME+" where drama_num=? and drama_id=?", new String[]{drama_num,drama_id});
        while (cursor.moveToNext()) {
            url=cursor.getString(cursor.getColumnIndex("drama_url"));
        }
        cursor.close();
        return url;
    }

    /**
     * 根据集数和drama_id查询类型
     *
     * @return 类型
     */
    public String queryByType(String drama_num,String drama_id)
    {
        String type="";
        // Same lookup as queryByUrl but for the link type, with the same last-row-wins and
        // empty-string results.
        Cursor cursor = db.rawQuery("SELECT drama_type FROM " + DBController.DRAMA_NAME+" where drama_num=? and drama_id=?", new String[]{drama_num,drama_id});
        while (cursor.moveToNext()) {
            type=cursor.getString(cursor.getColumnIndex("drama_type"));
        }
        cursor.close();
        return type;
    }

    /**
     * 根据drama_id查询所有集数
     *
     * @return 集数列表
     */
    public List<String> queryByNum(String drama_id)
    {
        List<String> nums=new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT drama_num FROM " + DBController.DRAMA_NAME+" where drama_id=?", new String[]{drama_id});
        while (cursor.moveToNext()) {
            // getString on the integer column returns its decimal text, for example 3 becomes "3".
            nums.add(cursor.getString(cursor.getColumnIndex("drama_num")));
        }
        cursor.close();
        return nums;
    }

    /**
     * 根据drama_id查询所有播放地址
     *
     * @return 播放地址列表
     */
    public List<String> queryByUrlList(String drama_id)
    {
        List<String> urls=new ArrayList<>();
        // queryByNum, queryByUrlList and queryByTypeList run separate queries with the same filter
        // and no ORDER BY; each returns an empty list when the series has no cached episodes.
        Cursor cursor = db.rawQuery("SELECT drama_url FROM " + DBController.DRAMA_NAME+" where drama_id=?", new String[]{drama_id});
        while (cursor.moveToNext()) {
            urls.add(cursor.getString(cursor.getColumnIndex("drama_url")));
        }
        cursor.close();
        return urls;
    }

    /**
     * 根据drama_id查询所有类型
     *
     * @return 类型列表
     */
    public List<String> queryByTypeList(String drama_id)
    {
        List<String> types=new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT drama_type FROM " + DBController.DRAMA_NAME+" where drama_id=?", new String[]{drama_id});
        while (cursor.moveToNext()) {
            types.add(cursor.getString(cursor.getColumnIndex("drama_type")));
        }
        cursor.close();
        return types;
    }
    /**
     * 查询整个数据库
     *
     * @return Cursor
     */
    public Cursor queryTheCursor()
    {
        // The caller must close the returned cursor.
        return db.rawQuery("SELECT * FROM " + DBController.DRAMA_NAME, null);
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // Closes the database; the instance cannot be used afterwards.
        db.close();
    }
}
