package com.gallelia.ddy.yun;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;
import com.zalrezo.ddy.base.utils.CLog;

/**
 * Watches the media store for screenshots the user takes while the live screen is open and logs
 * each one (its path and when it was added).
 */
public class ScreenshotObserver {
    private static final String TAG = "ScreenshotObserver";
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            checkLatest(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
        }
    };
    private boolean observing;

    public void startObserve() {
        if (!observing) {
            Utils.getApp().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            observing = true;
        }
    }

    public void stopObserve() {
        if (observing) {
            Utils.getApp().getContentResolver().unregisterContentObserver(observer);
            observing = false;
        }
    }

    private void checkLatest(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = Utils.getApp().getContentResolver().query(uri, PROJECTION, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                long addedSeconds = cursor.getLong(1);
                // A screenshot is a new image whose path names it so.
                if (path != null && path.toLowerCase().contains("screenshot")
                        && System.currentTimeMillis() / 1000 - addedSeconds < 10) {
                    CLog.i(TAG, "screenshot taken: " + path);
                }
            }
        } catch (RuntimeException e) {
            // E.g. reading the media store is not permitted.
            CLog.e(TAG, "cannot read the media store: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
