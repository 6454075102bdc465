/*
 * Response that reports, through IsLock, whether the device lock is on.
 */
package com.gallelia.ddy.ui.my.bean.response;

/**
 * 获得设备锁启动状态
 */
public class DeviceLockerEnableResponeInfo {

    public boolean IsLock;
}
