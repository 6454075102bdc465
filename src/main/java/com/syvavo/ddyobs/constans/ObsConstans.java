package com.syvavo.ddyobs.constans;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * Shared codes sent to or read from the OBS server; changing a value breaks the match with the
 * server.
 */
public class ObsConstans implements NoProGuard {

    /**
     * 操作类型 文件列表
     */
    public final static int OPTYPE_FILELIST = 1;

    /**
     * 操作类型 上传文件
     */
    public final static int OPTYPE_UPLOADFILE = 2;

    /**
     * 操作类型 下载文件
     */
    public final static int OPTYPE_DOWNFILE = 3;

    /**
     * 操作类型 app下载
     */
    public final static int OPTYPE_DOWNFILE_APP = 4;

    /**
     * 状态 未同步
     */
    public final static int STATE_NOSYNC = 0;

    /**
     * 状态 同步中
     */
    public final static int STATE_SYNCING = 1;

    /**
     * 状态 同步完成
     */
    public final static int STATE_SYNCCOMPLETE = 2;
}
