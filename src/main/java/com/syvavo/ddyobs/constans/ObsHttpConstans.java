/*
 * Holds the OBS file service endpoints, the device order endpoint and a shared timeout. The URLs
 * are instance fields, so each new ObsHttpConstans reads the DomainUtils base URLs at
 * construction.
 */
package com.syvavo.ddyobs.constans;

import com.zalrezo.ddy.net.utils.DomainUtils;

public class ObsHttpConstans {

    /**
     * 30 * 1000 = 30000, passed as the timeout of every sendPostRequest in ObsRequestModel.
     */
    public static final int TIME_OUT4 = 30 * 1000;

    /**
     * obs  申请凭证
     */
    public final String obs_creatcert = DomainUtils.getObsBaseHttpUrl() + "api/CreatCert";

    /**
     * obs  删除文件
     */
    public final String obs_delfile = DomainUtils.getObsBaseHttpUrl() + "api/DelFile";

    /**
     * obs  文件列表
     */
    public final String obs_files = DomainUtils.getObsBaseHttpUrl() + "api/Files";

    /**
     * obs  文件状态
     */
    public final String obs_filesync = DomainUtils.getObsBaseHttpUrl() + "api/FileSync";

    /**
     * obs  文件状态列表
     */
    public final String obs_filesyncinfo = DomainUtils.getObsBaseHttpUrl() + "api/FileSyncInfo";

    /**
     * 云机设备订单
     */
    public final String api_deviceorder = DomainUtils.getApiBaseHttpUrl() + "Device/Order";
}
