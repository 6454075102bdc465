/*
 * Gathers the device SDK's shared constants: the input-method variants, the file save modes and
 * the app install states.
 */
package com.zalrezo.ddysdk.device.base.constants;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * SAVE_MODE_ALL (3) equals SAVE_MODE_UPLOAD | SAVE_MODE_DOWNLOAD (1 | 2).
 */
public class DdyConstants implements NoProGuard {
    /**
     * 常规版本
     */
    public static final String IME_DDY = "1";
    /**
     * 搜狗版本
     */
    public static final String IME_SOUGOU = "2";
    /**
     * 上传
     */
    public static final int SAVE_MODE_UPLOAD = 1;
    /**
     * 下载
     */
    public static final int SAVE_MODE_DOWNLOAD = 2;
    /**
     * 上传和下载
     */
    public static final int SAVE_MODE_ALL = 3;

    //==================================安装应用相关=====================================================
    /**
     * 安装成功
     */
    public static final String APP_INSTALL_SUCCESS = "1";
    /**
     * 下载失败
     */
    public static final String APP_INSTALL_DOWNLOAD_ERROR = "2";
    /**
     * 安装失败
     */
    public static final String APP_INSTALL_ERROR = "3";
    /**
     * 正在下载
     */
    public static final String APP_INSTALL_DOWNLOADING = "4";
    /**
     * 正在安装
     */
    public static final String APP_INSTALL_INSTALLING = "5";
    /**
     * The install states are the strings "1" to "7", so they must be compared with equals rather
     * than as numbers.
     */
    public static final String APP_INSTALL_UNINSTALL = "6";
    public static final String APP_INSTALL_INSTALLED = "7";
    //==================================安装应用相关 END=====================================================
}
