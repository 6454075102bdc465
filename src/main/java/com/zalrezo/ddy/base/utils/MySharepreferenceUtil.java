package com.zalrezo.ddy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes of a named shared-preferences file.
 */
public class MySharepreferenceUtil {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putSharePreStr(Context context, String fileName, String key, String value) {
        sp(context, fileName).edit().putString(key, value).apply();
    }

    public static void putSharePreLong(Context context, String fileName, String key, long value) {
        sp(context, fileName).edit().putLong(key, value).apply();
    }

    public static long getSharePreLong(Context context, String fileName, String key, long defValue) {
        return sp(context, fileName).getLong(key, defValue);
    }

    public static boolean getSharePreBoolean(Context context, String fileName, String key, boolean defValue) {
        return sp(context, fileName).getBoolean(key, defValue);
    }
}
