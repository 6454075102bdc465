package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Desc:获取订单列表请求实体
 */
public class OrderlistRequestInfo extends BaseRequestValueInfo {
    /***
     * OrderStatus 订单状态 全部 -1 , 等待中 0, 运行中 1, 已终止 2
     */
    public int OrderStatus;
    /***
     * lastOrderId 请求下一页时，用上一次请求的订单id，（第一页请求，为0）
     */
    public long lastOrderId;
}
