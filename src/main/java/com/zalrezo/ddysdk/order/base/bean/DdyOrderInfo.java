package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.base.bean.NoProGuard;

import java.io.Serializable;

/**
 * The order as the SDK knows it: the id, its state and where its device is reached. The app's
 * OrderInfoRespone extends it with what the screens show.
 */
public class DdyOrderInfo implements NoProGuard, Serializable {
    private static final long serialVersionUID = 1L;

    //订单号
    public long OrderId;
    //订单状态
    public int OrderStatus;
    //设备名称
    public String PhoneName;
    //设备控制地址 ip:port
    public String DeviceTcpHost;
    //设备地址
    public String DeviceHost;
}
