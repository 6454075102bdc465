/*
 * Defines the push database file, its single table and the column names that PushDao uses for both
 * columns and field mapping. SQLiteOpenHelper calls onCreate when the file is first made and
 * onUpgrade when the stored version is below DB_VERSION.
 */
package com.gallelia.ddy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushSQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "pushInfo_tb";
    /**
     * Raising this value runs onUpgrade on an existing database, which discards every stored row.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "push.db";

    public static final String pushTitle = "pushTitle";
    public static final String pushContent = "pushContent";
    public static final String title = "title";
    public static final String url = "url";
    public static final String messageId = "messageId";
    public static final String messageTime = "messageTime";
    public static final String ShowRedPoint = "ShowRedPoint";

    public PushSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the autoincrement key. messageId and messageTime are NOT NULL and every other
        // column may be null; all values, ShowRedPoint included, are stored as text.
        String strCreateSQL = "create table if not exists "+TABLE_NAME + " (_id integer primary key autoincrement," +
                pushTitle +" text,"+ pushContent +" text," + title +" text,"+   url + " text,"+ messageId + " text not null,"+ messageTime + " text not null,"+ ShowRedPoint + " text)";
        db.execSQL(strCreateSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldLe, int newLe) {
        // The old table is dropped and then recreated with the current schema; no data is
        // migrated.
        String strUpgrade = "DROP TABLE IF EXISTS " + TABLE_NAME;//如果旧表存在则删除
        db.execSQL(strUpgrade);
        onCreate(db);
    }
}
