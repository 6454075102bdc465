package com.syvavo.ddyobs.bean.request;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

/**
 * Asks for the user's stored files under one folder (empty for all).
 */
public class FilesInfoRequestInfo extends BaseRequestInfo {

    /**
     * 文件夹路径
     */
    public String DirPath;
}
