package com.gallelia.ddy.ui.ysj.bean.respone;

import java.util.List;

/**
 * 消息返回
 */

public class MessageResponeInfo  {

    public List<MessageDetailInfo> DataList;//	系统消息数据列表
    /**
     * Returned time, for example to send back as CreateOrderRequest.LastReadTime.
     */
    public long LastReadTime;//	最后阅读时间
    public boolean IsLastPage;//	是否是最后一页
}
