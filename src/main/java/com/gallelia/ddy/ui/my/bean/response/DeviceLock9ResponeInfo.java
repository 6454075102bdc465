package com.gallelia.ddy.ui.my.bean.response;

/**
 * 开启设备锁
 */
public class DeviceLock9ResponeInfo  {

}
