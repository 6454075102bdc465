package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 查询设备列表请求
 */

public class DeviceGroupRequest extends BaseRequestValueInfo {
}
