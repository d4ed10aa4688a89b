/*
 * Owns one SQLite table of notification messages, where every column besides the autoincrement _ID
 * is stored as text, and caches a single database handle for all methods. Each method opens the
 * writable database on first use and then reads or writes through the cached handle. The select
 * methods copy each row into a map keyed by the column name constants. selectMapAll and the paged
 * query both return rows with the newest _ID first. A new insert therefore shifts which rows fall
 * on each page between calls.
 */
package com.renbevo.doctor.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库Helper
 */
public class SysNotifyMessageDataDBHelper extends SQLiteOpenHelper {

    /**
     * Cached handle. It is set in onCreate or opened lazily by each method, and close() closes it
     * and drops the reference, so the next call opens it again.
     */
    private SQLiteDatabase db;
    private static final String DB_NAME = "SysNotifyMessageDataQueue.db";
    private static final String TABLE_NAME = "SYS_NOTIFY_MESSAGE_DATA_QUEUE";
    private static final int DB_VERSION = 1;

    // COLUMN
    public static final String _ID = "_ID";
    public static final String TITLE = "TITLE";
    public static final String TYPE = "TYPE";
    public static final String CONTENT = "CONTENT";
    public static final String CREATE_TIME = "CREATE_TIME";

    /**
     * "if not exists" keeps the statement harmless when the table is already present.
     */
    private static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME +
            "(_ID integer primary key autoincrement,TITLE varchar,TYPE varchar,CONTENT varchar,CREATE_TIME varchar)";

    public SysNotifyMessageDataDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Caches the handle the framework passes in, so calls made right after creation skip
        // getWritableDatabase.
        this.db = db;
        // 创建表
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(ContentValues values) {
        if (db == null) {
            db = getWritableDatabase();
        }
        // 插入数据库中
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * 更新数据库
     * */
    public void update(String id, ContentValues contentValues) {
        if (db == null) {
            db = getWritableDatabase();
        }
        // The id is bound as an argument; when no row matches, nothing changes and no error is
        // raised.
        db.update(TABLE_NAME, contentValues, _ID + "=?", new String[]{ id });
    }

    /**
     * 查询所有SysNotifyMessageData
     * */
    public List<Map<String, String>> selectMapAll() {
        if (db == null) {
            db = getWritableDatabase();
        }

        // No limit, so every row is loaded into memory at once.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, " _ID desc");
        List<Map<String, String>> list = new ArrayList<>();

        while (c.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            // Each column is read as a string by name, so integer _ID values come back as decimal
            // text.
            map.put(_ID, c.getString(c.getColumnIndex(_ID)));
            map.put(TITLE, c.getString(c.getColumnIndex(TITLE)));
            map.put(TYPE, c.getString(c.getColumnIndex(TYPE)));
            map.put(CONTENT, c.getString(c.getColumnIndex(CONTENT)));
            map.put(CREATE_TIME, c.getString(c.getColumnIndex(CREATE_TIME)));
            list.add(map);
        }
        // The cursor is closed before returning; the maps hold copies of the values.
        c.close();

        return list;
    }

    /**
     * 查询所有SysNotifyMessageData 具有分页功能
     * */
    public List<Map<String, String>> selectMapAllByPage(int pageNo, int pageSize) {
        // Example: pageNo 3 and pageSize 10 give beginIndex 20, so the limit "20,10" returns rows
        // 21 to 30; a pageNo of 0 or below returns the first page.
        int beginIndex = 0;
        if (pageNo > 0)
            beginIndex = (pageNo - 1) * pageSize; //起始位

        if (db == null) {
            db = getWritableDatabase();
        }

        // The limit string is SQLite's "offset,count" form built from beginIndex and pageSize.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null,
                " _ID desc", beginIndex + "," + pageSize);
        List<Map<String, String>> list = new ArrayList<>();

        while (c.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            map.put(_ID, c.getString(c.getColumnIndex(_ID)));
            map.put(TITLE, c.getString(c.getColumnIndex(TITLE)));
            map.put(TYPE, c.getString(c.getColumnIndex(TYPE)));
            map.put(CONTENT, c.getString(c.getColumnIndex(CONTENT)));
            map.put(CREATE_TIME, c.getString(c.getColumnIndex(CREATE_TIME)));
            list.add(map);
        }
        c.close();

        return list;
    }

    /**
     * 根据ID查询SysNotifyMessageData
     * */
    public List<Map<String, String>> selectMapById(String id) {
        if (db == null) {
            db = getWritableDatabase();
        }

        // _ID is the primary key, so the list holds at most one map; a null id becomes the text
        // "null" and matches nothing.
        Cursor c = db.query(TABLE_NAME, null, _ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        List<Map<String, String>> list = new ArrayList<>();

        while (c.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            map.put(_ID, c.getString(c.getColumnIndex(_ID)));
            map.put(TITLE, c.getString(c.getColumnIndex(TITLE)));
            map.put(TYPE, c.getString(c.getColumnIndex(TYPE)));
            map.put(CONTENT, c.getString(c.getColumnIndex(CONTENT)));
            map.put(CREATE_TIME, c.getString(c.getColumnIndex(CREATE_TIME)));
            list.add(map);
        }
        c.close();

        return list;
    }

    /**
     * Returns an open cursor over all rows in storage order; the caller must close it.
     */
    public Cursor query() {
        if (db == null) {
            db = getWritableDatabase();
        }

        return db.query(TABLE_NAME, null, null, null, null, null, null);
    }

    public void delete(String id) {
        if (db == null) {
            db = getWritableDatabase();
        }

        // Deleting an id that is not present removes nothing and raises no error.
        db.delete(TABLE_NAME, _ID + "=?", new String[]{id});

    }

    public void deleteById(String id) {
        if (db == null) {
            db = getWritableDatabase();
        }

        // Same statement as delete, removing the row whose _ID matches.
        db.delete(TABLE_NAME, _ID + "=?", new String[]{id});
    }

    public void executeSql(String sql) {
        if (db == null) {
            db = getWritableDatabase();
        }

        // Runs the statement on the cached handle and returns no result.
        db.execSQL(sql);
    }

    @Override
    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

}
