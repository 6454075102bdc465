/*
 * Request body naming the order whose expiry reminder should stop showing.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class DontShowExpireRemindRequest extends BaseRequestValueInfo {

    public long OrderId;//	订单ID
}
