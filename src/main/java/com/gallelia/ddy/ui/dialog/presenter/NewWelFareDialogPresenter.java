/*
 * Presenter for the new-user-welfare dialog. It sends a claim request carrying the logged-in
 * user's UCID. On code 1 it toasts any message, tells the view, and refreshes user info through a
 * new LoginActivityModel. When the order list is on one of two group constants, it also shows a
 * loading dialog and reloads the group order list. On a failed reply or an error it tells the view
 * and dismisses that loading dialog.
 */
package com.gallelia.ddy.ui.dialog.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.contract.NewWelFareDialogContract;
import com.gallelia.ddy.ui.dialog.model.NewWelFareDialogModel;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.ysj.bean.request.NewUserWelfareRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.NewUserWelfareResponeInfo;
import com.gallelia.ddy.ui.ysj.presenter.YSJIndextViewPresenter;

public class NewWelFareDialogPresenter implements NewWelFareDialogContract.IPresenter {

    private NewWelFareDialogContract.IView mIView;
    private NewWelFareDialogModel mModel;

    public NewWelFareDialogPresenter(NewWelFareDialogContract.IView iView) {
        this.mIView = iView;
        this.mModel = new NewWelFareDialogModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        this.mModel.destory();
    }

    @Override
    public void loadGetNewUserWelfare() {
        NewUserWelfareRequestInfo newUserWelfareRequestInfo = new NewUserWelfareRequestInfo();
        // Assumes a logged-in user: getInfo() is dereferenced without a null check.
        newUserWelfareRequestInfo.UCID = LoginManager.getInstance().getInfo().UCID;
        this.mModel.loadGetNewUserWelfareToSer(this.mDataListener_NewUserWelfare, newUserWelfareRequestInfo);
    }

    /**
     * 领取新人福利请求的结果回调
     */
    private IUIDataListener mDataListener_NewUserWelfare = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object o) {
            BaseResultWrapper<NewUserWelfareResponeInfo> baseResultWrapper = (BaseResultWrapper<NewUserWelfareResponeInfo>) o;
            if ((null != baseResultWrapper && baseResultWrapper.code == 1)) {
                CLog.d(YSJIndextViewPresenter.class.getSimpleName(), "获取新人福利成功！");
                // On success the server message is optional and is shown only when present.
                if (!TextUtils.isEmpty(baseResultWrapper.msg)) {
                    ToastUtils.showLong(baseResultWrapper.msg);
                }
                mIView.getWelfareSuccess();
                NewUserWelfareResponeInfo newUserWelfareResponeInfo = baseResultWrapper.data;
                //刷新用户信息
                new LoginActivityModel(mIView.getMyContext()).requestUserInfoToSer(LoginManager.getInstance().getUCID());

                // The group order list reloads only when GroupId equals either of these two
                // constants.
                if (OrderManager.getInstance().GroupId == Constants.POP_DEFAULT_GROUP_ORDER_ALL
                        || OrderManager.getInstance().GroupId == Constants.POP_GROUP_ORDER_ALL) {
                    // FreashType is set to 1 before the request is sent, and a loading dialog is
                    // shown before it.
                    OrderManager.getInstance().FreashType = 1;
                    CommSmallLoadingDialog.showDialog(mIView.getMyContext(), mIView.getMyContext().getString(R.string.request_ing));
                    OrderManager.getInstance().getGroupOrderListRequest();
                }
            } else {
                // baseResultWrapper may be null here, so it is checked again before reading msg.
                if (null != baseResultWrapper && !TextUtils.isEmpty(baseResultWrapper.msg)) {
                    ToastUtils.showLong(baseResultWrapper.msg);
                }
                mIView.getWelfareFailed();
                // Dismisses any small loading dialog still showing, such as one opened by an
                // earlier reload.
                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception e) {
            // A failed request gets a fixed toast, since there is no server message to show.
            CLog.d(YSJIndextViewPresenter.class.getSimpleName(), "获取新人福利异常！");
            ToastUtils.showLong("获取新人福利异常！");
            mIView.getWelfareFailed();
            CommSmallLoadingDialog.dismissDialog();
        }
    };

}
