/*
 * Requests an SMS verification code through VerifiViewModel and reports the outcome to the user.
 * getVerifiCationCode passes the request info, the screen-type constant that selects the endpoint,
 * and a listener held in a field. On both success and failure the listener shows the server
 * message when there is one and dismisses the loading dialog. A transport error only logs and
 * dismisses.
 */
package com.gallelia.ddy.ui.login.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.bean.request.VerifiCodeRequestInfo;
import com.gallelia.ddy.ui.login.bean.respone.VerifiCodeResponeInfo;
import com.gallelia.ddy.ui.login.contract.VerifiViewContract;
import com.gallelia.ddy.ui.login.model.VerifiViewModel;

public class VerifiViewPresenter implements VerifiViewContract.IPresenter {
    private VerifiViewContract.IView mIView;
    /**
     * Created in the constructor, so destory can call it without a null check.
     */
    private VerifiViewModel mModel;
    public VerifiViewPresenter(VerifiViewContract.IView view)
    {
        mIView = view;
        mModel = new VerifiViewModel();
    }

    @Override
    public void getVerifiCationCode(VerifiCodeRequestInfo info, int getVerifiCodeType) {
        // The same listener instance is passed on every call, and the model sets it on its shared
        // helper each time.
        mModel.requestVerifiCode(iuiDataListener,info,getVerifiCodeType);

    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        mModel.destory();
    }

    //获取验证码
    private IUIDataListener iuiDataListener = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object o) {
            BaseResultWrapper<VerifiCodeResponeInfo> userinfoWrapper = (BaseResultWrapper<VerifiCodeResponeInfo>) o;
            // Code 1 means success. The only difference from the else branch is the log line,
            // since both toast the message and close the dialog.
            if (userinfoWrapper != null && userinfoWrapper.code == 1) {
                CLog.d(VerifiViewPresenter.class.getSimpleName(),"验证码获取成功！");
                if (!TextUtils.isEmpty(userinfoWrapper.msg)){
                    ToastUtils.showLong(userinfoWrapper.msg);
                }
                CommSmallLoadingDialog.dismissDialog();
            }
            else{
                // A null wrapper skips the toast but still closes the dialog.
                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)){
                    ToastUtils.showLong(userinfoWrapper.msg);
                }
                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception e) {
            // The exception is not shown to the user.
            CLog.d(VerifiViewPresenter.class.getSimpleName(),"验证码获取异常！");
            CommSmallLoadingDialog.dismissDialog();
        }
    };
}
