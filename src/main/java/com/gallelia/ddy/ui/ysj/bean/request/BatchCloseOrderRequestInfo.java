/*
 * Request body for batch logging out orders, selected by operation scope and comma-separated IDs.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *批量登出盯号
 */

public class BatchCloseOrderRequestInfo extends BaseRequestValueInfo {

    public int OperateType;//	批量操作0全部	1分组	2单个订单
    public String OrderIDs;//	订单ID多个,隔开
}
