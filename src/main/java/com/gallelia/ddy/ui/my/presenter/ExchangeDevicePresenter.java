/*
 * Drives the temporary-box exchange in two steps through ExchangeDeviceDialogModel.
 * getMonthOrderList fetches the orders eligible for a card type and hands them to the view's list,
 * and exchangeMonthCard submits the chosen order id together with the redeem code. Both replies
 * count as success only when the wrapper code is 1; otherwise the server message, or an empty
 * string for a null wrapper, goes to failed. A successful exchange also requests fresh user info
 * through LoginActivityModel.
 */
package com.gallelia.ddy.ui.my.presenter;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.my.bean.response.ExchangeMonthCardRespone;
import com.gallelia.ddy.ui.my.contract.ExchangeDeviceContract;
import com.gallelia.ddy.ui.my.model.ExchangeDeviceDialogModel;
import com.gallelia.ddy.ui.ysj.bean.respone.OrderlistResponeInfo;

/**
 * Describe: 临时盒子兑换dialog
 */
public class ExchangeDevicePresenter implements ExchangeDeviceContract.IPresenter {

    private ExchangeDeviceContract.IView mIView;
    private ExchangeDeviceDialogModel mModel;

    public ExchangeDevicePresenter(ExchangeDeviceContract.IView iView) {
        mIView = iView;
        mModel = new ExchangeDeviceDialogModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void exchangeMonthCard(long orderId, String redeemCode) {
        // The result arrives in the iuiDataListener field. Field initializers run before the
        // constructor body, so that field is already set when this method is first called.
        mModel.exchangeMonthCard(iuiDataListener, orderId, redeemCode);
    }

    /**
     * One listener instance is shared by every exchangeMonthCard call, so overlapping requests all
     * report to the same view.
     */
    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<ExchangeMonthCardRespone> mResultWrapper = (BaseResultWrapper<ExchangeMonthCardRespone>) object;
            if (mResultWrapper != null && mResultWrapper.code == 1) {
                CLog.d(ExchangeDevicePresenter.class.getSimpleName(), "兑换成功！");
                // The success message goes to the view first; the user-info refresh below is then
                // requested with the UCID held by LoginManager.
                mIView.success(mResultWrapper.msg);

                ExchangeMonthCardRespone info = mResultWrapper.data;

                //刷新用户信息
                new LoginActivityModel(mIView.getMyContext()).requestUserInfoToSer(LoginManager.getInstance().getUCID());

            } else {
                CLog.d(ExchangeDevicePresenter.class.getSimpleName(), "兑换失败！");
                mIView.failed(mResultWrapper != null ? mResultWrapper.msg : "");
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(ExchangeDevicePresenter.class.getSimpleName(), "兑换异常！");
            mIView.failed("兑换超时!");
        }
    };

    /**
     * 临时盒子显示可兑换订单列表
     *
     * @param cardType
     */
    @Override
    public void getMonthOrderList(int cardType) {
        mModel.getMonthOrderList(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<OrderlistResponeInfo> mResultWrapper = (BaseResultWrapper<OrderlistResponeInfo>) object;
                if (mResultWrapper != null && mResultWrapper.code == 1) {
                    CLog.d(ExchangeDevicePresenter.class.getSimpleName(), "订单获取成功！");
                    // A code 1 reply with no data passes null to setListData rather than failing,
                    // so the view must accept a null list.
                    mIView.setListData(mResultWrapper.data == null ? null : mResultWrapper.data.getOrderList());
                } else {
                    CLog.d(ExchangeDevicePresenter.class.getSimpleName(), "订单获取失败！");
                    mIView.failed(mResultWrapper != null ? mResultWrapper.msg : "");
                }
            }

            @Override
            public void uiDataError(Exception e) {
                CLog.d(ExchangeDevicePresenter.class.getSimpleName(), "订单获取异常！");
                // Transport errors show a fixed message instead of the exception text.
                mIView.failed("订单获取失败！");
            }
        }, cardType);
    }

    @Override
    public void destory() {
        mModel.destory();
    }
}
