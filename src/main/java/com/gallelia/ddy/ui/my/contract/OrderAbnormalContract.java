/*
 * The view receives a list of OrderInfoRespone through setListData, and the presenter adds nothing
 * beyond IBasePresenter.
 */
package com.gallelia.ddy.ui.my.contract;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.tools.base.IBasePresenter;

import java.util.List;

public interface OrderAbnormalContract {

    interface IView {
        void setListData(List<OrderInfoRespone> orderInfoResponeList);
    }

    public interface IPresenter extends IBasePresenter {
    }
}
