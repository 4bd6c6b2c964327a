/*
 * Creates and versions the history.db SQLite database with four tables: search history, collected
 * series, cached episodes and added stars. The controllers share the table name constants and
 * insert rows by position, so the column order in onCreate is part of their contract. Every
 * controller builds its own instance through the one-argument constructor.
 */
package izx.kaxiaosu.theboxapp.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBController extends SQLiteOpenHelper
{
    /** 历史记录表 **/
    public static final String TABLE_NAME = "historylist";

    /** 收藏表 **/
    public static final String COLLECTIONTABLE_NAME = "collection";
    /** 缓存表 **/
    public static final String DRAMA_NAME = "drama";
    /** 是否添加过明星 **/
    public static final String STAR_NAME = "star_list";
    private static final String DATABASE_NAME = "history.db";
    /**
     * Raising this above an installed database's version runs onUpgrade; tables are only rebuilt
     * when the old version is below 3.
     */
    private static final int DATABASE_VERSION = 3;

    public DBController(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version,
                        DatabaseErrorHandler errorHandler)
    {
        super(context, name, factory, version, errorHandler);
    }

    public DBController(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Used by all controllers: fixed name and version with the default cursor factory.
     */
    public DBController(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("CREATE TABLE [" + TABLE_NAME+"] (");
        // An integer primary key aliases the rowid, so inserting null here makes SQLite assign the
        // next id.
        sBuffer.append("[_id] integer primary key,");
        sBuffer.append("[historyStr] TEXT)");

        db.execSQL(sBuffer.toString());

        StringBuffer collectionBuffer = new StringBuffer();
        collectionBuffer.append("CREATE TABLE [" + COLLECTIONTABLE_NAME+"] (");
        collectionBuffer.append("[_id] integer primary key,");
        collectionBuffer.append("[collection_id] TEXT,");
        collectionBuffer.append("[collection_PreviewImageUrl] TEXT,");
        collectionBuffer.append("[collection_CountEpisode] TEXT,");
        collectionBuffer.append("[collection_Title] TEXT,");
        collectionBuffer.append("[collection_Score] TEXT)");
        db.execSQL(collectionBuffer.toString());

        StringBuffer dramaBuffer = new StringBuffer();
        dramaBuffer.append("CREATE TABLE [" + DRAMA_NAME+"] (");
        dramaBuffer.append("[_id] integer primary key,");
        dramaBuffer.append("[drama_id] TEXT,");
        // drama_num is the only integer column; lookups bind it as text, which SQLite converts to
        // a number before comparing, so "3" matches 3.
        dramaBuffer.append("[drama_num] integer,");
        dramaBuffer.append("[drama_title] TEXT,");
        dramaBuffer.append("[drama_type] TEXT,");
        dramaBuffer.append("[drama_url] TEXT)");
        db.execSQL(dramaBuffer.toString());

        StringBuffer star_listBuffer = new StringBuffer();
        star_listBuffer.append("CREATE TABLE [" + STAR_NAME+"] (");
        star_listBuffer.append("[_id] integer primary key,");
        star_listBuffer.append("[star_id] TEXT)");
        db.execSQL(star_listBuffer.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Dropping and recreating discards all history, collections, cached episodes and stars;
        // databases already at version 3 or later are left untouched by later version bumps.
        if (oldVersion < 3) {
            db.execSQL("drop table  if exists " + TABLE_NAME);
            db.execSQL("drop table  if exists " + COLLECTIONTABLE_NAME);
            db.execSQL("drop table  if exists " + DRAMA_NAME);
            db.execSQL("drop table  if exists " + STAR_NAME);
            onCreate(db);
        }
    }
}
