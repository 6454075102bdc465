/*
 * Request body for creating one order in a group, with a last-read message time.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *创建订单请求
 */

public class CreateOrderRequest extends BaseRequestValueInfo {

        public long GroupId;//	分组ID
        public int LastReadTime;//	最后阅读消息时间
}
