/*
 * Defines the app's folder layout under a "ddy" directory in external storage and creates the main
 * folders when asked. Every path constant ends with a separator, so file names can be appended
 * directly. All paths are computed once, when the class loads.
 */
package com.gallelia.ddy.tools.utils;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class DDYFileUtils {
    /**
     * 文件夹保存路径
     */
    private final static String FILE_DIR = Environment
            .getExternalStorageDirectory().getPath() + File.separatorChar;
    /**
     * 根目录
     */
    public static final String FILE_DIR_ROOT = FILE_DIR + "ddy"
            + File.separatorChar;
    /**
     * 引导图片
     */
    public static final String FILE_DIR_IMG_WELCOME = FILE_DIR_ROOT + "welImg"
            + File.separatorChar;

    /**
     * 错误日志保存位置
     */
    public static final String FILE_DIR_ERROR_LOG = FILE_DIR_ROOT + "Crash"
            + File.separatorChar;
    /**
     * 缓存目录
     */
    public static final String FILE_DIR_CACHE_PATH = FILE_DIR_ROOT + "Cache"
            + File.separatorChar;
	/*
	 * 数据埋点导出路径
	 */
    public static final String SHUJUMAIDIAN_DIR = FILE_DIR_ROOT + "actiolLL"
            + File.separatorChar;

	/*
     * 创建目录
	 */

    public void createDir() {

        // The root comes first; each call below only runs when its folder is not already present.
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
    }


}
