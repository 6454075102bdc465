/*
 * One order record from the order query; the presenter passes a list of these to
 * updateDeviceOrders.
 */
package com.zalrezo.syvavo.bean.response;

/***
 * 获取订单信息
 */

public class QueryOrderIdsOrDeiceIdsResponseInfo {

    public long UCID;
    public long OrderId;
    public String DeviceCode;
    public int OrderStatus;
    public String OrderCreateTime;
    public String OrderRemark;
    //-1折扣卡1  0表示普通卡；>1，表示折扣卡（目前只有1折）。
    public int MonthCardType;
}
