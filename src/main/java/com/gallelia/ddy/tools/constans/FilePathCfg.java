/*
 * Defines the app's folder layout under the external storage root and creates it. Each path is
 * computed once at class initialization from Environment.getExternalStorageDirectory() and ends
 * with a separator, so callers append file names directly, as in FILE_DIR_ERROR_LOG + "a.log".
 * createDir checks and creates each directory in turn.
 */
package com.gallelia.ddy.tools.constans;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class FilePathCfg {
    /**
     * 文件的主目录：<br>
     * 以ddy作为app的主目录以和其他安卓系统的APP相区分
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separatorChar
            + "ddy" + File.separatorChar;

    /**
     * 文件的主目录：<br>
     * 以ddy作为app的主目录以和其他安卓系统的APP相区分
     */
    public static final String FILE_DIR_ROOT = Environment.getExternalStorageDirectory().getPath() + File.separatorChar
            + "ddy" + File.separatorChar;

    /**
     * 欢迎页图片目录
     */
    public static final String FILE_DIR_IMG_WELCOME = FILE_DIR_ROOT + "welImg" + File.separatorChar;

    /**
     * 崩溃日志目录
     */
    public static final String FILE_DIR_ERROR_LOG = FILE_DIR_ROOT + "Crash" + File.separatorChar;

    /**
     * 磁盘缓存的目录
     */
    public static final String FILE_DIR_CACHE_PATH = FILE_DIR_ROOT + "Cache" + File.separatorChar;

    /**
     * createDir does not create this directory, so code writing into it must create it first.
     */
    public static final String SHUJUMAIDIAN_DIR = FILE_DIR_ROOT + "actiolLL" + File.separatorChar;
    /**
     * 存放软件文件
     */
    public static final String FILE_DIR_FILE = FILE_DIR_ROOT + "file" + File.separatorChar;

    /**
     * 生成上面的几个目录
     */
    public static void createDir() {
        // 建立主文件夹
        if (!FileUtils.isFileExists(FILE_DIR)) {
            // The result of createOrExistsDir is ignored, so createDir reports nothing when a
            // directory can't be made.
            FileUtils.createOrExistsDir(FILE_DIR);
        }
        // FILE_DIR_ROOT holds the same string as FILE_DIR, so once the first block succeeds this
        // check finds it already present.
        if (!FileUtils.isFileExists(FILE_DIR_ROOT)) {
            FileUtils.createOrExistsDir(FILE_DIR_ROOT);
        }
        if (!FileUtils.isFileExists(FILE_DIR_IMG_WELCOME)) {
            FileUtils.createOrExistsDir(FILE_DIR_IMG_WELCOME);
        }
        if (!FileUtils.isFileExists(FILE_DIR_ERROR_LOG)) {
            FileUtils.createOrExistsDir(FILE_DIR_ERROR_LOG);
        }
        if (!FileUtils.isFileExists(FILE_DIR_CACHE_PATH)) {
            FileUtils.createOrExistsDir(FILE_DIR_CACHE_PATH);
        }
        if (!FileUtils.isFileExists(FILE_DIR_FILE)) {
            FileUtils.createOrExistsDir(FILE_DIR_FILE);
        }
    }


}
