/*
 * Redeems a membership-card code. load builds a request from the logged-in user's UCID and the
 * code, then hands it to ExchangeCardDialogModel, and an anonymous listener routes the reply. A
 * code 1 reply with CardType 0 reports success, asks for fresh user info and posts a
 * WebRefreshEvent on the default EventBus. Any other CardType calls success(null) and opens
 * ExchangeDeviceActivity with the same code. Server failures and transport errors go to the view's
 * failed callback.
 */
package com.gallelia.ddy.ui.my.presenter;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.my.activity.ExchangeDeviceActivity;
import com.gallelia.ddy.ui.my.bean.request.ExchangeCardRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.ExchangeCardResponeInfo;
import com.gallelia.ddy.ui.my.contract.ExchangeCardDialogContract;
import com.gallelia.ddy.ui.my.model.ExchangeCardDialogModel;

import de.greenrobot.event.EventBus;

/**
 * Describe: 会员卡兑换dialog presenter
 */
public class ExchangeCardDialogPresenter implements ExchangeCardDialogContract.IPresenter {

    /**
     * Receives every outcome, and also supplies the Context used for the user-info refresh and the
     * activity launch.
     */
    private ExchangeCardDialogContract.IView mIView;
    private ExchangeCardDialogModel mModel;

    public ExchangeCardDialogPresenter(ExchangeCardDialogContract.IView iView) {
        mIView = iView;
        mModel = new ExchangeCardDialogModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void load(final String redeemCode) {
        ExchangeCardRequestInfo info = new ExchangeCardRequestInfo();
        info.UCID = LoginManager.getInstance().getInfo().UCID;
        info.ExchangeCode = redeemCode;
        mModel.loadToSer(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<ExchangeCardResponeInfo> mResultWrapper = (BaseResultWrapper<ExchangeCardResponeInfo>) object;
                // Only code 1 counts as success; a null wrapper falls to failed with an empty
                // message.
                if (mResultWrapper != null && mResultWrapper.code == 1) {
                    ExchangeCardResponeInfo info = mResultWrapper.data;
                    // CardType 0 finishes the exchange here. Any non-zero type continues in
                    // ExchangeDeviceActivity, which gets the original redeemCode (captured as
                    // final for this callback), the type and UseType.
                    if (info.CardType == 0){
                        CLog.d(ExchangeCardDialogPresenter.class.getSimpleName(), "兑换成功！");
                        mIView.success(mResultWrapper.msg);

                        //刷新用户信息
                        new LoginActivityModel(mIView.getMyContext()).requestUserInfoToSer(LoginManager.getInstance().getUCID());

                        // Subscribers to WebRefreshEvent on the default bus are notified with an
                        // empty-string payload.
                        EventBus.getDefault().post(new WXPayEntryActivity.WebRefreshEvent(""));
                    }else {
                        //转去兑换临时盒子
                        mIView.success(null);

                        ExchangeDeviceActivity.toExchangeDeviceActivity(mIView.getMyContext(), redeemCode, info.CardType, info.UseType);
                    }
                } else {
                    CLog.d(ExchangeCardDialogPresenter.class.getSimpleName(), "兑换失败！");
                    mIView.failed(mResultWrapper != null ? mResultWrapper.msg : "");
                }
            }

            @Override
            public void uiDataError(Exception e) {
                CLog.d(ExchangeCardDialogPresenter.class.getSimpleName(), "兑换异常！");
                // Every transport error shows this same fixed text, whatever the exception was.
                mIView.failed("兑换超时!");
            }
        }, info);

    }

    @Override
    public void destory() {
        mModel.destory();
    }
}
