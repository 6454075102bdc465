/*
 * Registers a phone account and, on success, logs straight in with the same credentials.
 * registerRequest stores the phone number and password in fields before sending, because the
 * success callback later reads them to build the login request. A success code of 1 creates a
 * fresh LoginActivityModel from the view context and sends the login. A failure or error shows the
 * server message if there is one and dismisses the loading dialog.
 */
package com.gallelia.ddy.ui.login.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.bean.request.LoginRequestInfo;
import com.gallelia.ddy.ui.login.bean.request.PhoneRegisterRequestInfo;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.contract.RegisterActivityContract;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.login.model.RegisterActivityModel;

public class RegisterActivityPresenter implements RegisterActivityContract.IPresenter {
    private RegisterActivityContract.IView mIView;
    private RegisterActivityModel mImodel;
    /**
     * Written by registerRequest and read only by the success callback. If a second registration
     * starts before the first returns, the callback uses the newer values.
     */
    private String mPhoneNumber;
    private String mPassword;

    public RegisterActivityPresenter(RegisterActivityContract.IView view){
        this.mIView = view;
        mImodel = new RegisterActivityModel();
    }

    @Override
    public void registerRequest(String phone_number, String password, String verificationCode, String inviteCode) {
        // These fields must be set before the request goes out, since the asynchronous success
        // callback depends on them.
        mPhoneNumber = phone_number;
        mPassword = password;
        PhoneRegisterRequestInfo requestInfo = new PhoneRegisterRequestInfo();
        requestInfo.PhoneNumber = phone_number;
        requestInfo.PassWord = password;
        requestInfo.SMSVerifyCode = verificationCode;
        requestInfo.InviteCode = inviteCode;

        mImodel.registerRequest(iuiDataListener,requestInfo);
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        mImodel.destory();
    }




    //注册获取数据
    private IUIDataListener iuiDataListener = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object o) {
            BaseResultWrapper<UserInfo> userinfoWrapper = (BaseResultWrapper<UserInfo>) o;
            if (userinfoWrapper != null && userinfoWrapper.code == 1) {

                // Assumes data is present when code is 1; a null data would throw here before the
                // login starts.
                CLog.d(RegisterActivityPresenter.class.getSimpleName(),"注册成功！:"+userinfoWrapper.data.toString());

                //注册成功后直接登录
                LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
                loginRequestInfo.PhoneNumber = mPhoneNumber;
                loginRequestInfo.PassWord = mPassword;
                // Same defaults as the password login path: 0 when no value has been stored.
                loginRequestInfo.LastReadTime = MySharepreferenceUtil.getSharePreLong(mIView.getContext(), "share_name_file","notice_message_read_last_time",0L);
                loginRequestInfo.BulletinId = SharepreferenceUtils.getSharedPreferencesToInt("BulletinId",0);

                // Uses the constructor that takes only the context. This model is a local, not a
                // field, so destory does not reach it.
                LoginActivityModel mLoginActivityModel = new LoginActivityModel(mIView.getContext());
                mLoginActivityModel.requestLoginToSer(loginRequestInfo);

                }  else {
                CLog.d(RegisterActivityPresenter.class.getSimpleName(),"注册失败！");
                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)){
                    ToastUtils.showLong(userinfoWrapper.msg);
                }

                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(RegisterActivityPresenter.class.getSimpleName(),"注册异常！");

            // The exception is not shown to the user; only a log line is written and the dialog is
            // closed.
            CommSmallLoadingDialog.dismissDialog();

        }
    };
}
