package com.zalrezo.syvavo.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 订单号和设备号请求参数
 */
public class QueryOrderIdsOrDeiceIdsRequestInfo extends BaseRequestValueInfo {

    /**
     * DeviceCodes
     * string 否   选择设备编号 设备编号1|设备编号2 输入值：OrderIds为空时采用
     * <p>
     * OrderIds
     * string 否   选择订单ID 订单ID1|订单ID2 输入值：DeviceCodes为空时采用
     */
    public String DeviceCodes;

    /**
     * Pipe-separated order IDs; the server uses this only when DeviceCodes is empty.
     */
    public String OrderIds;

}
