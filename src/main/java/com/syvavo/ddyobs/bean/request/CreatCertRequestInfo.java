package com.syvavo.ddyobs.bean.request;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

/**
 * Asks the OBS backend for temporary credentials for one kind of operation.
 */
public class CreatCertRequestInfo extends BaseRequestInfo {

    /**
     * 操作类型, one of ObsConstans.OPTYPE_*
     */
    public int OpType;

    /**
     * 云机所属地区; 0 when the caller names none
     */
    public int DeviceRegion;

    /**
     * 文件名称; empty when the credentials are not for one file
     */
    public String FileName;
}
