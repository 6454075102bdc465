/*
 * Sync state of one file by ID, parsed from the single and batch file sync replies.
 */
package com.syvavo.ddyobs.bean.response;

import com.zalrezo.ddy.base.bean.NoProGuard;

public class FileSyncInfoResponse implements NoProGuard {

    /**
     * 文件ID
     */
    public String FileId;

    /**
     * 同步状态
     */
    public int SyncState;
}
