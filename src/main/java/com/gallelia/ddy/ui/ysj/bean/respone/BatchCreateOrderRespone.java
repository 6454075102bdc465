package com.gallelia.ddy.ui.ysj.bean.respone;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Desc:批量新增关联订单信息
 */
public class BatchCreateOrderRespone extends BaseRequestValueInfo {
    /***
     *  订单数量
     */
    public int OrderNum;
    /**
     * 分组ID
     */
    public long GroupID;
}
