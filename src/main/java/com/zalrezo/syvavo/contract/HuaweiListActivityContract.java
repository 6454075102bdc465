/*
 * Defines the view and presenter roles for the order-lookup screen: the presenter queries by
 * device codes or order ids and sets debug orders, and the view receives updateDeviceOrders or
 * failed.
 */
package com.zalrezo.syvavo.contract;

import com.zalrezo.syvavo.bean.response.QueryOrderIdsOrDeiceIdsResponseInfo;
import com.gallelia.ddy.tools.base.IBasePresenter;

import java.util.List;

/***
 * MVP设计模式
 */

public interface HuaweiListActivityContract {

    interface IView {
        void updateDeviceOrders(List<QueryOrderIdsOrDeiceIdsResponseInfo> info); //更新订单号

        void failed(String msg); //错误
    }

    interface IPresenter extends IBasePresenter {
        void queryDeviceOrders(int DeviceCodes_OderIds, String str);

        void setDebugOrder(long OrderId, String ipport, int serverType);
    }

    interface Imodel {

    }
}
