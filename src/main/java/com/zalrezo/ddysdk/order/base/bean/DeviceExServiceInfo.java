package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.base.bean.NoProGuard;

import java.io.Serializable;

/**
 * An extended service bought for one order, as listed in the order's reply.
 */
public class DeviceExServiceInfo implements NoProGuard, Serializable {
    private static final long serialVersionUID = 1L;

    public String ServiceCode;
    public String ServiceName;
    public String ServeicIcon;
    public String ExpireTime;
}
