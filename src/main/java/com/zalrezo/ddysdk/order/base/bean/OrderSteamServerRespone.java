package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * Reply of the stream server for an ANBOX order: stream address, proxy and ServerType
 * (1 high definition, 4 H265, else standard).
 */
public class OrderSteamServerRespone implements NoProGuard {
    public String AnboxStreamUrl;
    public String ProxyUrl;
    public int ServerType;
}
