/*
 * Asks the model for a new-user welfare reward, sends a start request for an order, and runs a
 * five-second timer that hides the welfare toast on the view. The constructor builds the welfare
 * listener and the model, so loadGetNewUserWelfare and setStart can be called right after
 * construction. On welfare success it shows the server message, tells the view, re-requests user
 * info and, when the order group filter equals one of two constants, reloads the group order list
 * behind the shared small loading dialog. Failure paths dismiss that dialog, and destory releases
 * the model before stopping the timer.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.ysj.bean.request.NewUserWelfareRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.NewUserWelfareResponeInfo;
import com.gallelia.ddy.ui.ysj.contract.YSJIndextviewContract;
import com.gallelia.ddy.ui.ysj.model.YSJIndextViewModel;

public class YSJIndextViewPresenter implements YSJIndextviewContract.IPresenter {
    private YSJIndextviewContract.IView mIview;
    private YSJIndextViewModel mModel;
    /**
     * Replaced by every startCountDown call, so a cancel only stops the most recently started
     * timer.
     */
    private CountDownTimer countDownTimer;
    private IUIDataListener mDataListener_NewUserWelfare;

    /**
     * Handles the reply to setStart: code 1 only logs, while any other code or a null reply
     * dismisses the shared loading dialog and toasts the server message when it is non-empty.
     */
    private IUIDataListener mStartListener = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<DdyOrderStatusAlterRespone> mResponeInfo = (BaseResultWrapper<DdyOrderStatusAlterRespone>) object;
            if (mResponeInfo != null && mResponeInfo.code == 1) {
                CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "启动成功！");
            } else {
                CommSmallLoadingDialog.dismissDialog();
                if (mResponeInfo != null) {
                    if (!TextUtils.isEmpty(mResponeInfo.msg))
                        ToastUtils.showLong(mResponeInfo.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception mError) {
            CommSmallLoadingDialog.dismissDialog();
            CLog.d(YSJCloundHomePagePresenter.class.getSimpleName(), "启动失败！");
        }
    };

    /**
     * initdata must run here, because both the welfare listener and the model are null until it
     * does.
     */
    public YSJIndextViewPresenter(YSJIndextviewContract.IView iview) {

        this.mIview = iview;
        initdata();

    }

    private void initdata() {
        mDataListener_NewUserWelfare = new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object object) {

                BaseResultWrapper<NewUserWelfareResponeInfo> mResponeInfo = (BaseResultWrapper<NewUserWelfareResponeInfo>) object;
                // Only code 1 counts as success; a null wrapper or any other code takes the
                // failure branch.
                if (null != mResponeInfo && mResponeInfo.code == 1) {
                    //链接成功
                    CLog.d(YSJIndextViewPresenter.class.getSimpleName(), "获取新人福利成功！");
                    if (!TextUtils.isEmpty(mResponeInfo.msg)) {
                        ToastUtils.showLong(mResponeInfo.msg);
                    }
                    mIview.getWelfareSuccess();
                    NewUserWelfareResponeInfo mData = mResponeInfo.data;
                    //刷新用户信息
                    LoginActivityModel mLoginModel = new LoginActivityModel(mIview.getMyContext());
                    // The refresh uses the UCID from LoginManager.getUCID, while the welfare
                    // request itself reads it from getInfo().
                    mLoginModel.requestUserInfoToSer(LoginManager.getInstance().getUCID());
                    //获取列表
                    if (OrderManager.getInstance().GroupId == Constants.POP_DEFAULT_GROUP_ORDER_ALL || OrderManager.getInstance().GroupId == Constants.POP_GROUP_ORDER_ALL) {
                        // The list reload happens only when the group filter equals one of the two
                        // constants; FreashType is set to 1 before the request is issued.
                        OrderManager.getInstance().FreashType = 1;
                        CommSmallLoadingDialog.showDialog(mIview.getMyContext(), mIview.getMyContext().getString(R.string.request_ing));
                        OrderManager.getInstance().getGroupOrderListRequest();
                    }

                } else {
                    //链接失败
                    if (mResponeInfo != null) {
                        if (!TextUtils.isEmpty(mResponeInfo.msg))
                            ToastUtils.showLong(mResponeInfo.msg);
                    }
                    // The view hears of failure both here and from uiDataError, so
                    // getWelfareFailed covers server rejections as well as exceptions.
                    mIview.getWelfareFailed();
                    CommSmallLoadingDialog.dismissDialog();
                }
            }

            @Override
            public void uiDataError(Exception mError) {
                // 链接失败
                CLog.d(YSJIndextViewPresenter.class.getSimpleName(), "获取新人福利异常！");
                mIview.getWelfareFailed();
                CommSmallLoadingDialog.dismissDialog();

            }
        };
        mModel = new YSJIndextViewModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadGetNewUserWelfare() {
        //获取新人福利
        NewUserWelfareRequestInfo mRequestInfo = new NewUserWelfareRequestInfo();
        // LoginManager.getInfo() must be non-null when this runs, or the field access throws.
        mRequestInfo.UCID = LoginManager.getInstance().getInfo().UCID;
        mModel.loadGetNewUserWelfareToSer(mDataListener_NewUserWelfare, mRequestInfo);
    }

    @Override
    public void setStart(int Orderid) {
        mModel.sendStartRequest(mStartListener, Orderid);
    }

    @Override
    public void startCountDown() {
        // Lasts 5000 ms with a tick every 1000 ms; ticks do nothing, so the only effect is hiding
        // the toast once five seconds have passed.
        countDownTimer = new CountDownTimer(1000 * 5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mIview.hideWelfareToast();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void cancelCountDownAndHideWelfareToast() {
        // Null when startCountDown never ran; the toast is hidden either way.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mIview.hideWelfareToast();
    }

    @Override
    public void destory() {
        // The timer is cancelled and the toast hidden after the model is released, so the view
        // must still be usable at this point.
        mModel.destory();
        cancelCountDownAndHideWelfareToast();
    }
}
