/*
 * Binds a phone number to the logged-in user, or completes a third-party login by binding a phone
 * number, sending each request through PhoneBindModel with its own reply listener. load() builds
 * the plain bind request from the phone number, the SMS code and the current user's UCID, and its
 * listener reports success to the view or toasts the server message. loadThird() lets the passed
 * extra info fill a third-party request. On success its listener replaces the stored login,
 * registers the push alias and tag, saves the returned user to shared preferences and posts a
 * LoginSuccessEvent on EventBus.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.push.JPushHelper;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.my.bean.deliver.PhoneBingExtraInfo;
import com.gallelia.ddy.ui.my.bean.request.PhoneBindRequestInfo;
import com.gallelia.ddy.ui.my.bean.request.ThirdLoginAndBindTelInfo;
import com.gallelia.ddy.ui.my.bean.response.PhoneBindResponeInfo;
import com.gallelia.ddy.ui.my.contract.PhoneBindAcitivityContract;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.model.PhoneBindModel;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * 手机绑定的 Presenter
 */

public class PhoneBindActivityPresenter implements PhoneBindAcitivityContract.IPresenter {

    /**
     * Receives bind results. It is set once in the constructor and used only by the plain-bind
     * listener.
     */
    private PhoneBindAcitivityContract.IView mIView;
    private PhoneBindModel                   mModel;

    public PhoneBindActivityPresenter(PhoneBindAcitivityContract.IView IView) {
        this.mIView = IView;
        mModel = new PhoneBindModel();
    }


    @Override
    public void start() {

    }

    /**
     * Listener for plain-bind replies. A wrapper with code 1 is success, and anything else,
     * including a null wrapper, is failure. The view hears only about success; failures and
     * network errors just log and dismiss the loading dialog.
     */
    private IUIDataListener iuiDataListenerNomal = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // Unchecked cast, so a reply of another type throws ClassCastException here before the
            // dialog is dismissed.
            BaseResultWrapper<PhoneBindResponeInfo> baseResultWrapper = (BaseResultWrapper<PhoneBindResponeInfo>) object;
            if (baseResultWrapper != null && baseResultWrapper.code == 1) {
                // 绑定成功
                CLog.d(PhoneBindActivityPresenter.class.getSimpleName(), "手机绑定成功！");
                CommSmallLoadingDialog.dismissDialog();
                mIView.phoneBingSuccess(baseResultWrapper.msg);
            } else {
                // 绑定失败
                CLog.d(PhoneBindActivityPresenter.class.getSimpleName(), "手机绑定失败！");


                // The server message is toasted only when it is non-empty, and the view gets no
                // failure callback.
                if (baseResultWrapper != null && !TextUtils.isEmpty(baseResultWrapper.msg)) {
                    ToastUtils.showLong(baseResultWrapper.msg);
                }
                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception error) {
            CLog.d(PhoneBindActivityPresenter.class.getSimpleName(), "手机绑定异常！");
            CommSmallLoadingDialog.dismissDialog();
        }
    };

    @Override
    public void load(String phone_number, String verificationCode) {
        //手机绑定
        PhoneBindRequestInfo phoneBindRequestInfo = new PhoneBindRequestInfo();
        phoneBindRequestInfo.PhoneNumber = phone_number;
        phoneBindRequestInfo.SMSVerifyCode = verificationCode;
        // getInfo() must return a user here, otherwise reading UCID throws before any request is
        // sent.
        com.gallelia.ddy.ui.login.bean.respone.UserInfo userInfo = LoginManager.getInstance().getInfo();
        phoneBindRequestInfo.UCID = userInfo.UCID;
        mModel.loadToSer(iuiDataListenerNomal, phoneBindRequestInfo);
    }


    /**
     * Listener for third-party login-and-bind replies. The non-empty server message is toasted
     * before the code is checked, so it shows for success and failure alike.
     */
    private IUIDataListener iuiDataListenerThird = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<UserInfo> baseResultWrapper = (BaseResultWrapper<UserInfo>) object;

            // Dismissed before the code is checked so the failure branch also closes it; the
            // success branch dismisses again later.
            CommSmallLoadingDialog.dismissDialog();
            if (baseResultWrapper != null && !TextUtils.isEmpty(baseResultWrapper.msg)) {
                ToastUtils.showLong(baseResultWrapper.msg);
            }
            // Both branches clear the stored login, so a failed attempt also leaves no previous
            // user behind.
            if (baseResultWrapper != null && baseResultWrapper.code == 1) {
                CLog.d(LoginActivityModel.class.getSimpleName(), "三方登录成功！");


                //清空上一次登录信息
                LoginManager.getInstance().clearUserInfo();

                //存储UserInfo信息
                UserInfo userInfo = baseResultWrapper.data;

                // data must be non-null whenever code is 1, or this line throws a
                // NullPointerException.
                setJpush(userInfo.UCID, userInfo.RealUCID);

                //将登录用户信息存储到本地
                SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "user_Info", userInfo);
                //保存最后的公告ID
                if (userInfo.Bulletin != null) {
                    // Updated only when a bulletin came back; otherwise the previously stored
                    // BulletinId stays.
                    SharepreferenceUtils.setSharePreferencesToInt("BulletinId", userInfo.Bulletin.BulletinId);
                }

                CommSmallLoadingDialog.dismissDialog();
                // Posted last, after the user is saved, so subscribers can read the stored login.
                // The event carries the user and 0.
                EventBus.getDefault().post(new MyEvent.LoginSuccessEvent(userInfo, 0));
            } else {
                // 三方登录失败
                CLog.d(LoginActivityModel.class.getSimpleName(), "三方登录失败！");
                //清空上一次登录信息
                LoginManager.getInstance().clearUserInfo();
            }
        }

        @Override
        public void uiDataError(Exception error) {
            // Uses the same log text as the plain-bind error.
            CLog.d(PhoneBindActivityPresenter.class.getSimpleName(), "手机绑定异常！");
            CommSmallLoadingDialog.dismissDialog();
        }
    };

    @Override
    public void loadThird(String MobilePhone, String verificationCode, PhoneBingExtraInfo info) {
        ThirdLoginAndBindTelInfo thirdLoginAndBindTelInfo = new ThirdLoginAndBindTelInfo();
        thirdLoginAndBindTelInfo.MobilePhone = MobilePhone;
        thirdLoginAndBindTelInfo.SMSVerifyCode = verificationCode;
        // info fills the remaining request fields itself, so it must be non-null.
        info.setInfo(thirdLoginAndBindTelInfo);
        mModel.loadThirdToSer(iuiDataListenerThird, thirdLoginAndBindTelInfo);
    }

    /**
     * 设置极光推送和友盟的别名和Tag
     *
     * @param ucId         用户的UCId
     * @param realUcId     用户的RealUcId
     */
    private void setJpush(String ucId, long realUcId) {
        //设置别名
        JPushHelper.setAlias(ucId);
        //设置TAG
        String tag = "YDL" + ucId;
        // Example: ucId "123" gives tag "YDL123", registered with JPush as a one-element set and
        // with Umeng as the push tag; the Umeng alias is realUcId as a decimal string.
        Set<String> set = new HashSet<>();
        set.add(tag);
        JPushHelper.setPushTag(set);

        //友盟统计
        UmengStatisticalManager.setAlias(String.valueOf(realUcId));
        UmengStatisticalManager.setPushTag(tag);
    }

    @Override
    public void destory() {
        // Passes teardown to the model; the listeners and view reference stay in place.
        mModel.destory();
    }

}
