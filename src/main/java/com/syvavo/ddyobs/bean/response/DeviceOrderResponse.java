/*
 * Reply entry of the device order request: ObsRequestModel.requestApiDeviceOrder parses the
 * response into a list of these, one per cloud device order, carrying order, owner, device, card
 * type, expiry and region fields.
 */
package com.syvavo.ddyobs.bean.response;

public class DeviceOrderResponse {

    /**
     * 云机订单号
     */
    public long OrderId;

    /**
     * 用户主体ID
     */
    public long UCID;

    /**
     * 应用主体ID
     */
    public String AppId;

    public String UCIDEn;

    /**
     * 订单开通时间
     */
    public String OrderCreateTime;

    /**
     * 订单状态
     */
    public int OrderStatus;

    /**
     * 订单备注
     */
    public String OrderRemark;

    /**
     * 设备编号
     */
    public String DeviceCode;

    /**
     * 包月卡类型
     */
    public int MonthCardType;

    /**
     * 云机到期时间
     */
    public String ExpireTime;

    /**
     * 云机所属地区
     */
    public int DeviceRegion;
}
