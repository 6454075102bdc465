/*
 * Stores push messages in the SQLite table that PushSQLiteHelper defines, with messageId used as
 * the lookup key. Each public method gets a database from the shared helper, does one insert,
 * delete or query, and closes that database before returning. isExist combines a lookup with
 * either a delete or an insert, so it toggles whether a message is stored. Rows map one to one
 * onto PushInfo fields by column name.
 */
package com.gallelia.ddy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.PushInfo;

import java.util.ArrayList;
import java.util.List;

public class PushDao {

    private static final String TAG = "PushDao";
    /**
     * This field is static, so every PushDao shares one helper, and each new PushDao replaces it.
     */
    private static PushSQLiteHelper pushDao;
    /**
     * Only the private getters below fill these cached handles, and closeDB closes them; the
     * public methods fetch their own handle directly from the helper.
     */
    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;

    /**
     * Building the helper does not open the file; SQLiteOpenHelper creates or upgrades the
     * database on the first getWritableDatabase or getReadableDatabase call.
     */
    public PushDao() {
        //创建了数据库并创建表
        pushDao = new PushSQLiteHelper(BaseApplication.getInstance());
    }

    /**
     * 插入数据
     */
    public void insertPushInfo(PushInfo pushInfo) {
        SQLiteDatabase database = pushDao.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PushSQLiteHelper.pushTitle, pushInfo.pushTitle);
        values.put(PushSQLiteHelper.pushContent, pushInfo.pushContent);
        values.put(PushSQLiteHelper.title, pushInfo.title);
        values.put(PushSQLiteHelper.url, pushInfo.url);
        values.put(PushSQLiteHelper.messageId, pushInfo.messageId);
        values.put(PushSQLiteHelper.messageTime, pushInfo.messageTime);
        values.put(PushSQLiteHelper.ShowRedPoint, pushInfo.ShowRedPoint);
        // insert returns the new row id, or -1 when the row is rejected, for example when
        // messageId or messageTime is null, which breaks the table's NOT NULL rules.
        long insert = database.insert(PushSQLiteHelper.TABLE_NAME, null, values);
        Log.e(TAG, "insertPushInfo: rowID= " + insert);
        // Closing here means the next operation reopens the database through the helper.
        database.close();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (writableDatabase == null) {
            writableDatabase = pushDao.getWritableDatabase();
        }
        return writableDatabase;
    }

    /**
     * 删除数据
     */
    public void deletePushInfo(PushInfo pushInfo) {
        SQLiteDatabase database = pushDao.getWritableDatabase();
        String whereClause = PushSQLiteHelper.messageId + " = ?";
        // This deletes every row with this messageId, not just one, and affected holds the count,
        // which is 0 when nothing matches. isExist calls this only with a non-empty messageId.
        int affected = database.delete(PushSQLiteHelper.TABLE_NAME, whereClause, new String[]{pushInfo.messageId});
        Log.e(TAG, "insertPushInfo: affected= " + affected);
        database.close();
    }

    /**
     * 根据messageId获取对象
     */
    public PushInfo queryPushInfoByMessageId(String messageId) {
        SQLiteDatabase database = pushDao.getReadableDatabase();
        String selection = PushSQLiteHelper.messageId + " = ?";
        String[] selectionArgs = new String[]{messageId};
        // Passing null for the columns returns all columns.
        Cursor cursor = database.query(PushSQLiteHelper.TABLE_NAME, null, selection, selectionArgs, null, null, null);
        PushInfo pushInfo = null;
        if (cursor != null) {
            // Only the first matching row is read, so duplicates are ignored; when nothing
            // matches, the method returns null.
            if (cursor.moveToNext()) {
                pushInfo = new PushInfo();
                pushInfo.pushTitle = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.pushTitle));
                pushInfo.pushContent = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.pushContent));
                pushInfo.title = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.title));
                pushInfo.url = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.url));
                pushInfo.messageId = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.messageId));
                pushInfo.messageTime = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.messageTime));
                pushInfo.ShowRedPoint = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.ShowRedPoint));
            }
            cursor.close();
            database.close();
        }
        return pushInfo;
    }

    private SQLiteDatabase getReadableDatabase() {
        if (readableDatabase == null) {
            readableDatabase = pushDao.getReadableDatabase();
        }
        return readableDatabase;
    }

    /**
     * 查询所有
     */
    public List<PushInfo> queryAll() {
        // When the cursor is null the method returns null rather than an empty list, so callers
        // must handle both cases.
        List<PushInfo> dataList = new ArrayList<>();
        SQLiteDatabase database = pushDao.getReadableDatabase();
        // No orderBy is given, so SQLite decides the row order.
        Cursor cursor = database.query(PushSQLiteHelper.TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PushInfo pushInfo = new PushInfo();
                pushInfo.pushTitle = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.pushTitle));
                pushInfo.pushContent = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.pushContent));
                pushInfo.title = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.title));
                pushInfo.url = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.url));
                pushInfo.messageId = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.messageId));
                pushInfo.messageTime = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.messageTime));
                pushInfo.ShowRedPoint = cursor.getString(cursor.getColumnIndexOrThrow(PushSQLiteHelper.ShowRedPoint));
                dataList.add(pushInfo);
            }
            cursor.close();
            database.close();
        } else {
            dataList = null;
        }
        return dataList;
    }

    /**
     * Example: a message with messageId "m1" that is not stored is inserted and the call returns
     * false; the next call with "m1" finds the row, deletes it and returns true. A null or empty
     * messageId returns false and changes nothing.
     */
    public boolean isExist(PushInfo pushInfo) {
        boolean bExist = false;
        if (!TextUtils.isEmpty(pushInfo.messageId)) {
            Log.e("sql", "isExist: " + pushInfo.messageId);
            PushInfo pInfo = queryPushInfoByMessageId(pushInfo.messageId);
            if (pInfo != null) {
                bExist = true;
            }
            if (bExist) {
                deletePushInfo(pushInfo);
            } else {
                insertPushInfo(pushInfo);
            }
        }
        return bExist;
    }

    /**
     * 用完记得关闭数据库
     */
    public void closeDB() {
        // This only closes the handles cached by the private getters.
        if (writableDatabase != null && writableDatabase.isOpen()) {
            writableDatabase.close();
        }
        if (readableDatabase != null && readableDatabase.isOpen()) {
            readableDatabase.close();
        }
    }
}
