package com.gallelia.ddy.ui.my.bean.response;

/**
 * 关闭设备锁
 */
public class ClosedDeviceLockResponeInfo {

}
