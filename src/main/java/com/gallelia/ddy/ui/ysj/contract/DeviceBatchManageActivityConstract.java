/*
 * Declares the view and presenter pair for batch managing the orders in one group. The presenter
 * fetches a group's order list by group id and hands it to the view through setAdapterData, or
 * reports through failed. It runs start, close, delete and mobile packet operations on a single
 * string of order ids. Helper methods split a full order list into operated and not-operated
 * subsets and build an id string from the selected orders.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.content.Context;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;

import java.util.List;

public interface DeviceBatchManageActivityConstract {

    /**
     * View层
     */
    interface IView {

        Context getContext();

        DefaultCusPAARecyclerView getList();

        void setAdapterData(List<OrderInfoRespone> infos);

        void failed(String msg);

    }

    /**
     * Presenter层
     */
    interface IPresenter extends IBasePresenter, IHttpPresenter {

        /**
         * @param groupId gid
         */
        void getGroupOrderListData(long groupId);

        void batchStartOrders(String orderids);

        void batchCloseOrders(String orderids);

        void batchDelectOrders(String orderids);

        void mobilePacketOrders(String orderids, long gid);

        void setIsLoad(boolean bLoad);

        String getSelectedAllOrderInfoId_str(List<OrderInfoRespone> infos);

        List<OrderInfoRespone> getOperationOrderInfos(List<OrderInfoRespone> allInfos);

        List<OrderInfoRespone> getNotOperationOrderInfos(List<OrderInfoRespone> allInfos);

    }
}
