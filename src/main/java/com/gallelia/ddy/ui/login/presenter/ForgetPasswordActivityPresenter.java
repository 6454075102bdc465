/*
 * Drives the forgot-password reset. load packs the phone number, new password and SMS code into a
 * request and passes it to the model together with a listener held in a field. When the result
 * code is 1, the listener shows the server message, opens the login screen, dismisses the loading
 * dialog and finishes the current activity. Any other result or an error only dismisses the
 * dialog, and the failure branch also shows the server message when there is one.
 */
package com.gallelia.ddy.ui.login.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.activity.ForgetPasswordActivity;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.request.ForgetPwdRequestInfo;
import com.gallelia.ddy.ui.login.bean.respone.ForgetPwdResponeInfo;
import com.gallelia.ddy.ui.login.contract.ForgetPasswrodActivityContract;
import com.gallelia.ddy.ui.login.model.ForgetPasswordActivityModel;

public class ForgetPasswordActivityPresenter implements ForgetPasswrodActivityContract.IPresenter {
    private ForgetPasswrodActivityContract.IView mIView;
    /**
     * Created in the constructor and kept for the presenter's whole life, so destory can call it
     * without a null check.
     */
    private ForgetPasswordActivityModel mImodel;

    public ForgetPasswordActivityPresenter(ForgetPasswrodActivityContract.IView view){
        this.mIView = view;
        mImodel = new ForgetPasswordActivityModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        mImodel.destory();
    }

    @Override
    public void load(String phone_number, String password, String verificationCode) {
        ForgetPwdRequestInfo requestInfo = new ForgetPwdRequestInfo();
        requestInfo.PhoneNumber = phone_number;
        requestInfo.PassWord = password;
        requestInfo.SMSVerifyCode = verificationCode;

        // The listener field is set by its initializer while the presenter is constructed, so it
        // is never null by the time load runs.
        mImodel.finishAmendRequestToSer(iuiDataListener,requestInfo);
    }

    //忘记修改密码
    private IUIDataListener iuiDataListener = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object o) {
            // Unchecked cast of the parsed response. A null result falls through to the failure
            // branch.
            BaseResultWrapper<ForgetPwdResponeInfo> userinfoWrapper = (BaseResultWrapper<ForgetPwdResponeInfo>) o;
            // Only code 1 counts as success; a null wrapper or any other code goes to the else
            // branch.
            if (userinfoWrapper != null && userinfoWrapper.code == 1) {
                if(!TextUtils.isEmpty(userinfoWrapper.msg)){
                    ToastUtils.showLong(userinfoWrapper.msg);
                }
                CLog.d(ForgetPasswordActivityPresenter.class.getSimpleName(),"忘记密码修改成功！");
                //跳转到登录页面
                LoginActivity.toLoginActivity(mIView.getContext());
                CommSmallLoadingDialog.dismissDialog();
                ((ForgetPasswordActivity)mIView.getContext()).finish();
            }  else {
                CLog.d(ForgetPasswordActivityPresenter.class.getSimpleName(),"忘记密码修改失败！");
                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)){
                    ToastUtils.showLong(userinfoWrapper.msg);
                }
                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception e) {
            // The exception itself is not shown to the user; only a log line is written and the
            // dialog is closed.
            CLog.d(ForgetPasswordActivityPresenter.class.getSimpleName(),"忘记密码修改异常！");
            CommSmallLoadingDialog.dismissDialog();


        }
    };
}
