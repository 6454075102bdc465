/*
 * Uploads a new avatar. load builds an AmendHeadRequestInfo with the logged-in UCID and passes it,
 * together with the local file path, to PersonalCenterActivityModel; the shared listener handles
 * the reply. Success, server failure and transport error each call the static
 * CommSmallLoadingDialog.dismissDialog. Non-empty server messages appear as long toasts on both
 * success and failure, and nothing is reported back to the view.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.bean.request.AmendHeadRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.PhoneBindResponeInfo;
import com.gallelia.ddy.ui.my.contract.PersonalCenterActivityContract;
import com.gallelia.ddy.ui.my.model.PersonalCenterActivityModel;

/**
 * Describe: 个人中心presenter
 */
public class PersonalCenterActivityPresenter implements PersonalCenterActivityContract.IPresenter {

    private PersonalCenterActivityContract.IView mIView;
    private PersonalCenterActivityModel mModel;

    public PersonalCenterActivityPresenter(PersonalCenterActivityContract.IView iView) {
        mIView = iView;
        mModel = new PersonalCenterActivityModel();
    }

    @Override
    public void start() {

    }

    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // The wrapper is typed with PhoneBindResponeInfo, but only code and msg are read.
            BaseResultWrapper<PhoneBindResponeInfo> mResultWrapper = (BaseResultWrapper<PhoneBindResponeInfo>) object;
            if (mResultWrapper != null && mResultWrapper.code == 1) {
                CLog.d(PersonalCenterActivityPresenter.class.getSimpleName(), "修改头像成功！");
                if (!TextUtils.isEmpty(mResultWrapper.msg)) {
                    ToastUtils.showLong(mResultWrapper.msg);
                }

                // The dialog is dismissed on success as well as on failure, so the loading
                // indicator never stays on after a reply.
                CommSmallLoadingDialog.dismissDialog();
            } else {
                CLog.d(PersonalCenterActivityPresenter.class.getSimpleName(), "修改头像失败！");
                if (mResultWrapper != null && !TextUtils.isEmpty(mResultWrapper.msg)) {
                    ToastUtils.showLong(mResultWrapper.msg);
                }

                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(PhoneBindActivityPresenter.class.getSimpleName(), "修改头像异常！");
            CommSmallLoadingDialog.dismissDialog();
        }
    };

    @Override
    public void load(String filePath) {
        AmendHeadRequestInfo amendHeadRequestInfo = new AmendHeadRequestInfo();
        amendHeadRequestInfo.UCID = LoginManager.getInstance().getInfo().UCID;
        // The file path travels as a separate argument next to the request bean rather than inside
        // it.
        mModel.loadToSer(iuiDataListener, amendHeadRequestInfo, filePath);
    }

    @Override
    public void destory() {
        mModel.destory();
    }
}
