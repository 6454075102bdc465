/*
 * Backs the abnormal-order reminder screen with two models. requestData calls
 * YSJIndextViewModel.sendGetRequest with 2 and -1L and hands the returned order list to the view.
 * setMsgRemind sends the checked reminder entries through OrderAbnormalModel. For non-1 replies
 * only a non-empty server message is shown, as a long toast. Transport errors just print the stack
 * trace, so the view gets no failure callback from either request.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.my.bean.request.RemindRequestInfo;
import com.gallelia.ddy.ui.my.contract.OrderAbnormalContract;
import com.gallelia.ddy.ui.my.model.OrderAbnormalModel;
import com.gallelia.ddy.ui.ysj.bean.respone.OrderlistResponeInfo;
import com.gallelia.ddy.ui.ysj.model.YSJIndextViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 异常订单提醒
 */
public class OrderAbnormalPresenter {

    private OrderAbnormalContract.IView iView;
    private YSJIndextViewModel mModel;
    private OrderAbnormalModel mOrderAbnormalModel;

    public OrderAbnormalPresenter(OrderAbnormalContract.IView iView) {
        this.iView = iView;
        mOrderAbnormalModel = new OrderAbnormalModel();
        mModel = new YSJIndextViewModel();
    }


    public void requestData() {
        mModel.sendGetRequest(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<OrderlistResponeInfo> mResultWrapper = (BaseResultWrapper<OrderlistResponeInfo>) object;
                if (mResultWrapper != null && mResultWrapper.code == 1) {
                    // With a code 1 reply but null data, the view is not updated at all.
                    if (mResultWrapper.data != null){
                        List<OrderInfoRespone> infolist = mResultWrapper.data.getOrderList();
                        iView.setListData(infolist);
                    }

                } else {
                    if (mResultWrapper != null && !TextUtils.isEmpty(mResultWrapper.msg)) {
                        ToastUtils.showLong(mResultWrapper.msg);
                    }
                }
            }

            @Override
            public void uiDataError(Exception e) {
                e.printStackTrace();
            }
        }, 2, -1L);
    }

    /**
     * Only mModel is forwarded a destory call; the null check guards this call.
     */
    public void destroy() {
        if (mModel != null) {
            mModel.destory();
        }
    }

    public void setMsgRemind(ArrayList<RemindRequestInfo> checkedList) {
        mOrderAbnormalModel.setMsgRemind(checkedList, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper mResultWrapper = (BaseResultWrapper) object;
                // Success shows nothing and does not notify the view.
                if (mResultWrapper != null && mResultWrapper.code == 1) {
                } else {
                    if (mResultWrapper != null && !TextUtils.isEmpty(mResultWrapper.msg)) {
                        ToastUtils.showLong(mResultWrapper.msg);
                    }
                }
            }

            @Override
            public void uiDataError(Exception e) {
                // Errors are only printed; the user sees no toast.
                e.printStackTrace();
            }
        });
    }

}
