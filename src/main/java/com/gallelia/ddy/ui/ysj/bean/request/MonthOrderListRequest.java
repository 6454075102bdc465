package com.gallelia.ddy.ui.ysj.bean.request;

/**
 * 包月登录请求实体
 *
 */

public class MonthOrderListRequest extends OrderlistRequestInfo{

        /**
         * 0 applies no filter, which is also the int default when unset.
         */
        public int CardType;//	节点类型 2  为其它  3为抢单  默认为0 则不过滤

}
