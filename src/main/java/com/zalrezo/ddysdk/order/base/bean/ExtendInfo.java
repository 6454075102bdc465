package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * An extended service offered for an order (exs/ObtainExServices, or sent by the device).
 * SeveicePayType 0 means not bought yet.
 */
public class ExtendInfo implements NoProGuard {
    public long OrderId;
    public String ServiceCode;
    public String ServiceName;
    public String ServiceDesc;
    public String ServeicIcon;
    public int SeveicePayType;
    public String BuyExServiceUrl;
    public String ExpireTime;
}
