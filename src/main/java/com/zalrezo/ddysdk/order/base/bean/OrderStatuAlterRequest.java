package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

/**
 * Request naming one order (start, stop, log, and the SDK's order requests); UCID and UserToken
 * come from the base.
 */
public class OrderStatuAlterRequest extends BaseRequestInfo {
    public long OrderId;
}
