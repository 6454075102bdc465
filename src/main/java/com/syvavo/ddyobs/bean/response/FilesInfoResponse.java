/*
 * One entry of the OBS file list reply, giving the name, path, size, MD5 and sync state of a file;
 * requestObsFiles parses the reply as a list of these.
 */
package com.syvavo.ddyobs.bean.response;

import com.zalrezo.ddy.base.bean.NoProGuard;

public class FilesInfoResponse implements NoProGuard {

    /**
     * 文件ID
     */
    public String FileId;

    /**
     * 文件名称
     */
    public String FileName;

    /**
     * 文件大小
     */
    public long FileSize;

    /**
     * 同步状态
     */
    public int SyncState;

    /**
     * MD5
     */
    public String FileMd5;

    /**
     * 文件路径
     */
    public String FilePath;
}
