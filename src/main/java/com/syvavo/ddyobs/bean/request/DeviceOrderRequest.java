package com.syvavo.ddyobs.bean.request;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

/**
 * Asks the API for one cloud-phone order (its region is what the OBS calls need).
 */
public class DeviceOrderRequest extends BaseRequestInfo {

    /**
     * 云机订单号, spelled as in the reply (DeviceOrderResponse.OrderId)
     */
    public long OrderId;
}
