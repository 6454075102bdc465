/*
 * Request body for fetching one group's orders, identified by group ID or name, where OrderType
 * chooses which of the two the lookup may use.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *获取指定分组的订单列表
 */

public class GroupOrderListRequestInfo extends BaseRequestValueInfo {

    public long GroupID;//	分组ID
    public String GroupName;//	分组名称，优先根据名称处理
    public String OrderType;/*0或者为空，支持GroupName或者GroupID
                            1,查询只有GroupID的分组列表*/
    public long  OrderID;
}
