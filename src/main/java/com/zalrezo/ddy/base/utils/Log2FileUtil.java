package com.zalrezo.ddy.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes diagnostic lines of the live (cloud phone) screens to a log file in the app's external
 * files folder ("log/xbylive.log"), each line stamped with the time.
 */
public class Log2FileUtil {

    private static final String TAG = "Log2FileUtil";

    private static File getXBYLiveLogFile() {
        File dir = com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(com.blankj.utilcode.util.Utils.getApp().getFilesDir(), "log");
        }
        return new File(dir, "xbylive.log");
    }

    /**
     * @param append true adds the line to the file, false starts the file anew with it
     */
    public static synchronized void writeXBYLiveLog(String msg, boolean append) {
        CLog.d(TAG, msg);
        File file = getXBYLiveLogFile();
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            CLog.e(TAG, "writeXBYLiveLog failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
