/*
 * Request body asking for the full details of one order by ID.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *获取订单详情信息
 */

public class OrderDetailRequestInfo extends BaseRequestValueInfo {

        public long OrderId;//	订单ID
}
