/*
 * Request that sends a single order ID as a string.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class OpenLockOrderListRequestInfo extends BaseRequestValueInfo {
    public String OrderID;
}
