/*
 * Connects the login screen to LoginActivityModel. The presenter registers itself with the view
 * and builds the model from the view's context and next step. It then forwards password, QQ and
 * WeChat token requests to the model without passing any listener of its own.
 */
package com.gallelia.ddy.ui.login.presenter;

import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.gallelia.ddy.ui.login.bean.request.LoginRequestInfo;
import com.gallelia.ddy.ui.login.contract.LoginActivityContract;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.umeng.bean.QQUserInfo;
import com.gallelia.ddy.umeng.bean.WXUserInfo;

public class LoginActivityPresenter implements LoginActivityContract.IPresenter {
    private LoginActivityContract.IView mIView;
    private LoginActivityModel mImodel;

    public LoginActivityPresenter(LoginActivityContract.IView view){
        mIView = view;
        // The presenter registers itself with the view before the model is built, and the model
        // receives the context and next step read from that same view.
        mIView.setPresenter(this);
        mImodel =  new LoginActivityModel(mIView.getContext(),mIView.getNextStep());
    }
    @Override
    public void start() {

    }

    @Override
    public void destory() {
        if (mImodel != null){
            mImodel.destory();
        }
    }

    @Override
    public void requestLoginEvent(String phoneNumber, String password) {
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.PhoneNumber = phoneNumber;
        loginRequestInfo.PassWord = password;
        // Both values default to 0 when nothing is stored, so a first login sends LastReadTime 0
        // and BulletinId 0.
        loginRequestInfo.LastReadTime = MySharepreferenceUtil.getSharePreLong(mIView.getContext(), "share_name_file","notice_message_read_last_time",0L);
        loginRequestInfo.BulletinId = SharepreferenceUtils.getSharedPreferencesToInt("BulletinId",0);


        mImodel.requestLoginToSer(loginRequestInfo);
    }



    @Override
    public void qqLogin(QQUserInfo qqUserInfo) {
        mImodel.loginQQThirdStart(mIView.getContext(),qqUserInfo);
    }

    @Override
    public void wxLogin(WXUserInfo wxUserInfo) {
    }

    @Override
    public void getWxTokenInfo(String code, String appid, String appSecret) {
        // The arguments are reordered here: code comes first in this method but last in the model
        // call.
        mImodel.requestWxToken(appid,appSecret,code);
    }
}
