/*
 * Reports one order's install result: order ID, status code, remark text, and the task ID, which
 * is held as a string.
 */
package com.gallelia.ddy.ui.manage.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class RequestBatchInstallReceipt extends BaseRequestValueInfo {

    /**
     * OrderID : 0
     * InstallStatus : 0
     * InstallRemark : string
     * TaskID : string
     */
    public long OrderID;
    public int InstallStatus;
    public String InstallRemark;
    public String TaskID;
}
