/*
 * getMonthOrderList takes a page index, and its results reach the view through setListData.
 * exchangeMonthCard takes an order id and a period-days string, and success or failed reports its
 * outcome. The view also supplies a Context.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.tools.base.IBasePresenter;

import java.util.List;

public interface ExchangeDeviceContract {

    interface IView {
        void success(String msg);

        void failed(String failedMsg);

        void setListData(List<OrderInfoRespone> listdata);

        Context getMyContext();
    }

    public interface IPresenter extends IBasePresenter {
        void getMonthOrderList(int pageIndex);

        void exchangeMonthCard(long orderId, String periodDays);
    }
}
