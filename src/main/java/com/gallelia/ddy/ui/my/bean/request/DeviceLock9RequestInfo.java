/*
 * Request to enable the device lock with a nine-grid pattern password for an order.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 开启设备锁
 */
public class DeviceLock9RequestInfo extends BaseRequestValueInfo {

    /**
     * GraphicalPwd : GraphicalPwd.九宫格24字符串码,string
     */
    public String GraphicalPwd;
    /**
     * OrderID is a string here, while other lock requests use a long.
     */
    public String OrderID;
}
