package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 关闭设备锁
 */
public class ClosedDeviceLockRequestInfo extends BaseRequestValueInfo {

}
