package com.zalrezo.syvavo.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 设置服务端是否吧订单为调试订单
 */
public class SetDebugOrderRequestInfo extends BaseRequestValueInfo {
    /**
     * {"OrderId":77770,"EffectiveTimes":10,"SetOrDelete":0,"ESIP":""}
     * OrderId long 是 订单
     * ESIP string 否 指定编码，格式：IP地址,端口，例：127.0.0.1,9090
     * EffectiveTimes int 否 生效分钟数 
     * SetOrDelete  byte 是 SetOrDelete 1 为设置 2为删除.
     * ServerType int 是 服务器类型 1.ygjrl  2.jrl 
     */
    public long OrderId;
    /**
     * Empty string means no address, and the presenter then sends SetOrDelete 2.
     */
    public String ESIP;
    public int EffectiveTimes;
    /**
     * 1 sets the debug binding, 2 deletes it.
     */
    public int SetOrDelete;
    public int ServerType;
}
