package com.zalrezo.ddy.base.utils;

import android.util.Log;

/**
 * Thin logcat wrapper used across the app.
 */
public class CLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
