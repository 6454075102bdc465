/*
 * Submits a phone number and SMS verification code for the device-lock forgotten-password flow
 * through DeviceLockForgetPwdActivityModel. Only a reply with code 1 reaches the view, through
 * success; a failed reply is logged and shown as a toast, and an exception is logged and only
 * closes the loading dialog.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.bean.request.DeviceLockForgetPwdRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.PhoneBindResponeInfo;
import com.gallelia.ddy.ui.my.contract.DeviceLockForgetPwdActivityContract;
import com.gallelia.ddy.ui.my.model.DeviceLockForgetPwdActivityModel;

public class DeviceLockForgetPwdActivityPresenter implements DeviceLockForgetPwdActivityContract.IPresenter {
    private DeviceLockForgetPwdActivityContract.IView mIView;
    private DeviceLockForgetPwdActivityModel mModel;
    public DeviceLockForgetPwdActivityPresenter(DeviceLockForgetPwdActivityContract.IView view){
        this.mIView = view;
        this.mModel = new DeviceLockForgetPwdActivityModel();
    }

    @Override
    public void load(String phone_number,String verificationCode) {
        DeviceLockForgetPwdRequestInfo info = new DeviceLockForgetPwdRequestInfo();
        info.PhoneNumber = phone_number;
        info.SMSVerifyCode = verificationCode;
        mModel.loadToSer(iuiDataListener,info);
    }

    @Override
    public void start() {
    }

    @Override
    public void destory() {
        mModel.destory();
    }

    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object obj) {
            CommSmallLoadingDialog.dismissDialog();
            // The reply is cast to a wrapper of PhoneBindResponeInfo, and only its code and msg
            // are read.
            BaseResultWrapper<PhoneBindResponeInfo> data = (BaseResultWrapper<PhoneBindResponeInfo>)obj;
            if(data != null && data.code == 1){
                CLog.d(DeviceLockForgetPwdActivityPresenter.class.getSimpleName(),"设备锁忘记密码接口请求成功！");
                mIView.success(data.msg);
            }else{
                CLog.d(DeviceLockForgetPwdActivityPresenter.class.getSimpleName(),"设备锁忘记密码接口请求失败！");
                // The view gets no failure callback, so the toast is the only failure feedback,
                // and a null result or empty msg shows nothing.
                if(data != null){
                    if(!TextUtils.isEmpty(data.msg)){
                        ToastUtils.showLong(data.msg);
                    }
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(DeviceLockForgetPwdActivityPresenter.class.getSimpleName(),"设备锁忘记密码接口请求异常！");
            // No toast and no view callback on the exception path; the screen learns nothing
            // beyond the dialog closing.
            CommSmallLoadingDialog.dismissDialog();
        }
    };
}
