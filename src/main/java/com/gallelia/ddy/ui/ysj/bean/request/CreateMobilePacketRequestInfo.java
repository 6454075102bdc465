/*
 * Request body that creates a group from a comma-separated order ID list and a name.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *创建订单分组ID
 */

public class CreateMobilePacketRequestInfo extends BaseRequestValueInfo {

    public String OrderIDs;//	订单ID列表，用英文逗号换行
    public String GroupName;//	红包群名称
}
