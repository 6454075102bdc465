/*
 * Request body asking the server to create a given number of orders.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *创建多个订单号
 */

public class CreateBatchOrderRequest extends BaseRequestValueInfo {

        public int CreateNum;//	创建数量
}
