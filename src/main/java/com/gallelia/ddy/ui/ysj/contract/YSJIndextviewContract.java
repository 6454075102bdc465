/*
 * Declares the view, presenter and model roles for a new-user welfare offer. The presenter takes a
 * start value, loads the welfare, and starts or cancels a countdown, where cancelling also hides
 * the prompt. The view reports success or failure and can hide the prompt.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.content.Context;

import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.tools.base.IBasePresenter;

public interface YSJIndextviewContract {

    interface IView {
        Context getMyContext();

        void getWelfareSuccess();

        void hideWelfareToast();

        void getWelfareFailed();
    }

    interface IPresenter extends IBasePresenter {

        void setStart(int start);

        void loadGetNewUserWelfare();

        /**
         * 开始福利倒计时
         */
        void startCountDown();

        /**
         * 取消福利倒计时&&隐藏领取福利界面
         */
        void cancelCountDownAndHideWelfareToast();
    }

    interface IModel {
        void sendStartRequest(IUIDataListener callback, long id);

        void sendGetRequest(IUIDataListener callback, int start, long orderId);

        void sendGetAddRequest(IUIDataListener callback);
    }
}
