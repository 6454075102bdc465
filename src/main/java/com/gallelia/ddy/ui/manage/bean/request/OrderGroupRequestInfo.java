/*
 * Order group request fields: group ID (long), group name, order type and order ID (int).
 */
package com.gallelia.ddy.ui.manage.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class OrderGroupRequestInfo extends BaseRequestValueInfo {

    /**
     * GroupID : 0
     * GroupName : string
     * OrderType : string
     * OrderID : 0
     */

    public long GroupID;
    public String GroupName;
    public String OrderType;
    public int OrderID;
}
