package com.syvavo.ddyobs.bean.request;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

/**
 * Names one stored file (its object key) for the delete and sync requests.
 */
public class FileRequestInfo extends BaseRequestInfo {

    /**
     * 文件名称 (object key)
     */
    public String FileName;
}
