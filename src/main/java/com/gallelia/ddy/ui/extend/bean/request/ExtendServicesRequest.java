/*
 * Request body for the extension-service list, carrying the device order id.
 */
package com.gallelia.ddy.ui.extend.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class ExtendServicesRequest extends BaseRequestValueInfo {
    //加载订单的图标传0
    public long DeviceOrderId;
}
