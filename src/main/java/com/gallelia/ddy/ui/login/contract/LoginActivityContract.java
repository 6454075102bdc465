/*
 * Declares the view and presenter roles for the login screen. The presenter handles
 * phone-and-password login and third-party login. WeChat login first exchanges an authorization
 * code for a token, then logs in with the user info; QQ login logs in directly.
 */
package com.gallelia.ddy.ui.login.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;
import com.base.widget.base.IBaseView;
import com.gallelia.ddy.umeng.bean.QQUserInfo;
import com.gallelia.ddy.umeng.bean.WXUserInfo;

/**
 * 登陆界面当前类，放置用于isp通信 接口
 */

public interface LoginActivityContract {

    //V层实际处理数据
    interface IView extends IBaseView<LoginActivityContract.IPresenter> {
        Context getContext();
        /**
         * Lets the presenter ask the view which step to take after a successful login.
         */
        int getNextStep();
    }

    //P层实际处理业务逻辑，调用m 获取数据
    interface IPresenter extends IBasePresenter{
        void requestLoginEvent(String userName,String password);
        void getWxTokenInfo(String appid, String secret, String code);
        void wxLogin(WXUserInfo mInfo);
        void qqLogin(QQUserInfo mInfo);
    }
    //M层用于网络请求的相关方法
    interface Imodel{

    }

}
