// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.core.utils;

import android.util.Log;

/**
 * The library's log, written to logcat under the tag "OkSocket".
 */
public class SLog {
    private static final String TAG = "OkSocket";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
