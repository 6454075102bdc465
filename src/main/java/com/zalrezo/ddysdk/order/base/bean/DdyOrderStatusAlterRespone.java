package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * Reply of an order start or replace: where the stream and the device are reached. OrderId is an
 * int because MWYSdkBean takes it as one.
 */
public class DdyOrderStatusAlterRespone implements NoProGuard {
    public int OrderId;
    public String PhoneName;
    //拉流地址
    public String PullStreamTcpUrl;
    //拉流参数
    public String PullStreamParam;
    public String DeviceTcpHost;
    public String DeviceHost;
    public String AdbUrl;
    public String DeviceSigner;
    //2 为 ANBOX
    public int YunDeviceType;
    //高清、标清参数 ip|port|upIp
    public String HDIPArg;
    public String SDIPArg;
    public String ProxyUrl;
    public boolean isH265;

    public DdyOrderStatusAlterRespone() {
    }

    public DdyOrderStatusAlterRespone(DdyOrderStatusAlterRespone org) {
        OrderId = org.OrderId;
        PhoneName = org.PhoneName;
        PullStreamTcpUrl = org.PullStreamTcpUrl;
        PullStreamParam = org.PullStreamParam;
        DeviceTcpHost = org.DeviceTcpHost;
        DeviceHost = org.DeviceHost;
        AdbUrl = org.AdbUrl;
        DeviceSigner = org.DeviceSigner;
        YunDeviceType = org.YunDeviceType;
        HDIPArg = org.HDIPArg;
        SDIPArg = org.SDIPArg;
        ProxyUrl = org.ProxyUrl;
        isH265 = org.isH265;
    }
}
