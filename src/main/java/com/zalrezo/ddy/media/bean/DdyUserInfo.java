/*
 * Public-field holder for a user token and an order number.
 */
package com.zalrezo.ddy.media.bean;

import com.zalrezo.ddy.base.bean.NoProGuard;

public class DdyUserInfo implements NoProGuard{
    //登录用户令牌
    public String UCID;
    //订单号
    public long OrderId;
}
