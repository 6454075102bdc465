package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 获得设备锁的启动状态
 */
public class DeviceLockerEnableRequestInfo extends BaseRequestValueInfo {
    /**
     * OrderID : OrderID.订单号.int64
     */

    public long OrderID;

}
