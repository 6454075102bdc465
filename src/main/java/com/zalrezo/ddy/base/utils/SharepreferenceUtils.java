package com.zalrezo.ddy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Shared-preference access. The typed getters and setters use the app's common file
 * "share_name_file" through the application context; saveClass/jsonToClass keep whole
 * Serializable objects (beans, lists of beans) under a key as Base64 text, so they come back with
 * their own types.
 */
public class SharepreferenceUtils {

    private static final String FILE_NAME = "share_name_file";
    private static final String TAG = "SharepreferenceUtils";

    private static SharedPreferences sp() {
        return com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSharedPreferencesToBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setSharePreferencesToBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getSharedPreferencesToInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setSharePreferencesToInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getSharedPreferencesToLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setSharedPreferencesToLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getSharedPreferencesToString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setSharedPreferencesToString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Stores a Serializable object under the key; null removes the key. An object that can't be
     * serialised is logged and nothing is stored.
     */
    public static void saveClass(Context context, String fileName, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (object == null) {
            sp.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            CLog.e(TAG, "saveClass " + key + " failed: " + e);
        }
    }

    /**
     * The object saved by saveClass under the key, or null when there is none or it can't be read
     * back (an empty string, as written on logout, counts as none).
     */
    public static Object jsonToClass(Context context, String fileName, String key) {
        String text = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            CLog.e(TAG, "jsonToClass " + key + " failed: " + e);
            return null;
        }
    }
}
