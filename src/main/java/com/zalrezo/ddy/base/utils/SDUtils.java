package com.zalrezo.ddy.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Small key-value stores kept as files on external storage (the app's external files folder,
 * "sdstore/&lt;name&gt;.properties"), so they outlive the app's private data. One instance per name;
 * every change is written to the file at once.
 */
public class SDUtils {

    private static final Map<String, SDUtils> INSTANCES = new HashMap<>();

    private final File file;
    private final Properties props = new Properties();

    private SDUtils(String name) {
        File dir = com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir("sdstore");
        if (dir == null) {
            dir = new File(com.blankj.utilcode.util.Utils.getApp().getFilesDir(), "sdstore");
        }
        file = new File(dir, name + ".properties");
        if (file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                props.load(in);
            } catch (IOException e) {
                CLog.e("SDUtils", "load " + file + " failed: " + e.getMessage());
            } finally {
                close(in);
            }
        }
    }

    public static synchronized SDUtils getInstance(String name) {
        SDUtils utils = INSTANCES.get(name);
        if (utils == null) {
            utils = new SDUtils(name);
            INSTANCES.put(name, utils);
        }
        return utils;
    }

    /**
     * The stored text, or "" when the key is absent.
     */
    public synchronized String getString(String key) {
        return props.getProperty(key, "");
    }

    public synchronized int getInt(String key, int defValue) {
        String value = props.getProperty(key);
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public synchronized void put(String key, String value) {
        props.setProperty(key, value);
        save();
    }

    public synchronized void put(String key, int value) {
        props.setProperty(key, String.valueOf(value));
        save();
    }

    public synchronized void clear() {
        props.clear();
        save();
    }

    private void save() {
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            props.store(out, null);
        } catch (IOException e) {
            CLog.e("SDUtils", "save " + file + " failed: " + e.getMessage());
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
