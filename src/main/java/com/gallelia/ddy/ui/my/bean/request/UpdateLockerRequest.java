/*
 * Turns the device lock for a given order on or off through IsEnable.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 启动设备锁
 */
public class UpdateLockerRequest extends BaseRequestValueInfo {
    public boolean IsEnable;
    public long OrderID;

}
