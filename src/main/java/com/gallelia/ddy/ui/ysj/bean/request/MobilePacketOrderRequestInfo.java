/*
 * Request body that assigns a comma-separated list of order IDs to the given group.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *设置分组订单ID
 */

public class MobilePacketOrderRequestInfo extends BaseRequestValueInfo {

        public String OrderIDs;//	订单ID列表，用英文逗号换行
        public long GroupID;//	分组ID，0代表默认分组
}
