/*
 * Request body for batch deleting orders, chosen by operation scope and a comma-separated ID
 * string.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 批量删除盯号
 */

public class BatchDelectOrderRequestInfo extends BaseRequestValueInfo {

        public int OperateType;//	批量操作0全部	1分组	2单个订单
        public String OrderIDs;//	订单ID多个,隔开
}
