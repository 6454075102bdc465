package com.syvavo.ddyobs.bean.request;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

import java.util.List;

/**
 * Asks for the sync state of several files at once; the list is sent as JSON text.
 */
public class FileSyncInfoRequestInfo extends BaseRequestInfo {

    /**
     * 文件ID列表
     */
    public List<String> FileId;
}
