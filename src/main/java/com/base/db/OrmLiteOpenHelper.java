package com.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's ORM database. Subclasses add their table classes to DAO_CLASS_LIST in a static block;
 * a table is created for each listed class. An upgrade drops and recreates them.
 */
public class OrmLiteOpenHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "OrmLiteOpenHelper";
    private static final String DATABASE_NAME = "orm_lite.db";
    private static final int DATABASE_VERSION = 1;

    public static final List<Class<?>> DAO_CLASS_LIST = new ArrayList<>();

    public OrmLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> clazz : DAO_CLASS_LIST) {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            }
        } catch (SQLException e) {
            Log.e(TAG, "onCreate " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> clazz : DAO_CLASS_LIST) {
                TableUtils.dropTable(connectionSource, clazz, true);
            }
        } catch (SQLException e) {
            Log.e(TAG, "onUpgrade " + e.getMessage());
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
