package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Desc:修改盯号资料
 */
public class AlterDisRequestInfo extends BaseRequestValueInfo {
    /***
     *  资料信息
     */
    public String Remark;
    /***
     *  订单id
     */
    public long OrderId;
}
