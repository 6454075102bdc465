/*
 * Runs the login flows behind a login screen: password login, token-based auto login, refreshing
 * user info, and third-party login with a WX or QQ identity. Each request method creates its own
 * ActivityHttpHelper on first use, reuses it afterwards, attaches a fixed listener and sends the
 * request. On success, the login listeners clear LoginManager's user info, register push aliases,
 * store the returned UserInfo under "user_Info", close the shared loading dialog and post a
 * LoginSuccessEvent carrying nextStep. Third-party login takes two requests: an exists check,
 * whose answer decides between phone binding and requestThirdLoginToSer using the request kept in
 * mThirdLoginRequestInfo. destory stops every helper created so far.
 */
package com.gallelia.ddy.ui.login.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.MySharepreferenceUtil;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IAnalysisJson;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.request.GetUserDataRequestInfoRequestInfo;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.push.JPushHelper;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.AccountUtils;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.bean.AccountInfo;
import com.gallelia.ddy.ui.login.bean.request.AutoLoginRequestInfo;
import com.gallelia.ddy.ui.login.bean.request.LoginRequestInfo;
import com.gallelia.ddy.ui.login.bean.request.ThirdLoginRequestInfo;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.contract.LoginActivityContract;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.activity.PhoneBindActivity;
import com.gallelia.ddy.ui.my.bean.deliver.PhoneBingExtraInfo;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.umeng.bean.QQUserInfo;
import com.gallelia.ddy.umeng.bean.WXUserInfo;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds state across the two-step third-party flow, so the exists-check reply must reach the same
 * instance that started it.
 */
public class LoginActivityModel implements LoginActivityContract.Imodel {
    private Context mContext;
    /**
     * Each endpoint has its own helper, so calling UpdateUIDataListener on one helper never
     * replaces another helper's listener.
     */
    private ActivityHttpHelper<BaseResultWrapper<UserInfo>> httpHelper_Login;
    private ActivityHttpHelper<BaseResultWrapper<UserInfo>> httpHelperGetUserInfo;
    private ActivityHttpHelper<BaseResultWrapper<UserInfo>> httpHelper_AutoLogin;
    private ActivityHttpHelper<BaseResultWrapper<UserInfo>> httpHelperThirdLogin;
    private ActivityHttpHelper<BaseResultWrapper<Integer>> httpHelperThirdExists;
    /**
     * Uses the IAnalysisJson built in requestWxToken instead of a TypeToken, so replies reach
     * wxDataListener as WXUserInfo objects.
     */
    private ActivityHttpHelper<UserInfo> wxHttpHelper;

    /**
     * Last password-login request, set by requestLoginToSer; the login listener reads it to save
     * the account only after a successful reply.
     */
    private LoginRequestInfo loginRequestInfo;
    /**
     * Pending third-party request, kept from the exists check until the follow-up login or
     * phone-binding step; each loginWXThirdStart or loginQQThirdStart call overwrites it.
     */
    private ThirdLoginRequestInfo mThirdLoginRequestInfo;
    /**
     * Passed unchanged into every LoginSuccessEvent this model posts.
     */
    private int nextStep;

    public LoginActivityModel(Context context) {
        // Delegates with nextStep 0.
        this(context, 0);
    }

    public LoginActivityModel(Context context, int next) {
        this.mContext = context;
        this.nextStep = next;
    }

    /**
     * Handles the WX token reply; only a WXUserInfo starts the third-party login, and any other
     * object is ignored without closing the dialog.
     */
    private IUIDataListener wxDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            if (object instanceof WXUserInfo) {
                WXUserInfo userInfo = (WXUserInfo) object;
                loginWXThirdStart(userInfo);
            }
        }

        @Override
        public void uiDataError(Exception error) {
            CLog.d(LoginActivityModel.class.getSimpleName(), "登陆异常！");
            // Unlike the other error handlers, which leave stored user info alone, this one clears
            // it before closing the dialog.
            LoginManager.getInstance().clearUserInfo();
            CommSmallLoadingDialog.dismissDialog();
        }
    };

    private IUIDataListener iuiDataListener_Login = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {

            // Unchecked cast that relies on httpHelper_Login having been built with a
            // BaseResultWrapper<UserInfo> TypeToken.
            BaseResultWrapper<UserInfo> userinfoWrapper = (BaseResultWrapper<UserInfo>) object;

            // Code 1 is the only success; a null wrapper or any other code takes the failure
            // branch. For example, code 0 with a msg shows that msg as a toast, clears user info
            // and closes the dialog.
            if (userinfoWrapper != null && userinfoWrapper.code == 1) {
                if (!TextUtils.isEmpty(userinfoWrapper.msg)) {
                    // 显示msg
                    ToastUtils.showLong(userinfoWrapper.msg);
                }

                CLog.d(LoginActivityModel.class.getSimpleName(), "登陆成功！");

                // The previous session is cleared before the new profile is stored, so the saved
                // "user_Info" always comes from this reply.
                LoginManager.getInstance().clearUserInfo();

                UserInfo userInfo = userinfoWrapper.data;
                // Requires data to be present whenever code is 1, since its fields are read here.
                setJpush(userInfo.UCID, userInfo.RealUCID);

                /**保存用户信息*/
                SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file",
                        "user_Info", userInfo);
                // The BulletinId stored here is sent back by auto login and by both third-party
                // login starters; it is left unchanged when the reply has no Bulletin.
                if (null != userInfo.Bulletin) {
                    SharepreferenceUtils.setSharePreferencesToInt("BulletinId", userInfo.Bulletin.BulletinId);
                }
                // Only requestLoginToSer sets loginRequestInfo, so this saves the phone number and
                // password that just succeeded.
                if (loginRequestInfo != null) {
                    saveSuccessAccount(loginRequestInfo.PhoneNumber, loginRequestInfo.PassWord);
                }

                CommSmallLoadingDialog.dismissDialog();


                // Posted last, after the profile is stored and the dialog is closed.
                EventBus.getDefault().post(new MyEvent.LoginSuccessEvent(userInfo, nextStep));
            } else {
                CLog.d(LoginActivityModel.class.getSimpleName(), "登陆失败！");

                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)) {
                    // 显示msg
                    ToastUtils.showLong(userinfoWrapper.msg);
                }

                LoginManager.getInstance().clearUserInfo();

                CommSmallLoadingDialog.dismissDialog();
            }
        }

        @Override
        public void uiDataError(Exception error) {
            // Transport or parse errors only close the dialog; stored user info is left as it was.
            CLog.d(LoginActivityModel.class.getSimpleName(), "登陆异常！");

            CommSmallLoadingDialog.dismissDialog();
        }
    };
    /**
     * Handles the auto-login reply the same way as password login, except that it shows no toast
     * on success and saves no account, because no credentials were sent.
     */
    private IUIDataListener iuiDataListener_AutoLogin = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {

            BaseResultWrapper<UserInfo> userinfoWrapper = (BaseResultWrapper<UserInfo>) object;

            if (userinfoWrapper != null && userinfoWrapper.code == 1) {

                CLog.d(LoginActivityModel.class.getSimpleName(), "自动登陆成功！");

                LoginManager.getInstance().clearUserInfo();

                UserInfo userInfo = userinfoWrapper.data;
                setJpush(userInfo.UCID, userInfo.RealUCID);

                /**保存用户信息*/
                SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file",
                        "user_Info", userInfo);
                // With no Bulletin in the reply, the previously stored BulletinId stays.
                if (null != userInfo.Bulletin)
                    SharepreferenceUtils.setSharePreferencesToInt("BulletinId", userInfo.Bulletin.BulletinId);

                CommSmallLoadingDialog.dismissDialog();

                EventBus.getDefault().post(new MyEvent.LoginSuccessEvent(userInfo, nextStep));
            } else {
                CLog.d(LoginActivityModel.class.getSimpleName(), "自动登陆失败！");

                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)) {
                    // 显示msg
                    ToastUtils.showLong(userinfoWrapper.msg);
                }

                LoginManager.getInstance().clearUserInfo();

                CommSmallLoadingDialog.dismissDialog();
            }

        }

        @Override
        public void uiDataError(Exception error) {
            CLog.d(LoginActivityModel.class.getSimpleName(), "自动登陆异常！");

            CommSmallLoadingDialog.dismissDialog();
        }
    };

    /**
     * Handles the account info refresh; it re-saves the profile but does not touch push aliases or
     * post a login event.
     */
    private IUIDataListener iuiDataListenerGetUserInfo = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {

            BaseResultWrapper<UserInfo> userinfoWrapper = (BaseResultWrapper<UserInfo>) object;

            if (userinfoWrapper != null && userinfoWrapper.code == 1) {

                CLog.d(LoginActivityModel.class.getSimpleName(), "获取用户信息成功！");


                UserInfo userInfo = userinfoWrapper.data;
                // The current auto-login token is copied into the reply before clearUserInfo runs.
                // This order keeps the token alive through the reset, and it is saved with the new
                // profile.
                userInfo.AutoLoginToken = LoginManager.getInstance().getAutoLoginToken();
                LoginManager.getInstance().clearUserInfo();
                SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file",
                        "user_Info", userInfo);

                CommSmallLoadingDialog.dismissDialog();

                // Posts GetUserInfoSuccessEvent, not LoginSuccessEvent, so nextStep plays no part
                // here.
                EventBus.getDefault().post(new MyEvent.GetUserInfoSuccessEvent(userInfo));
            } else {
                CLog.d(LoginActivityModel.class.getSimpleName(), "获取用户信息失败！");

                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)) {
                    // 显示msg
                    ToastUtils.showLong(userinfoWrapper.msg);
                }

                LoginManager.getInstance().clearUserInfo();

                CommSmallLoadingDialog.dismissDialog();
            }

        }

        @Override
        public void uiDataError(Exception error) {
            CLog.d(LoginActivityModel.class.getSimpleName(), "获取用户信息登陆异常！");

            CommSmallLoadingDialog.dismissDialog();
        }
    };
    /**
     * Handles the third_login reply like password login, except that no account is saved.
     */
    private IUIDataListener iuiDataListenerThridLogin = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {

            BaseResultWrapper<UserInfo> userinfoWrapper = (BaseResultWrapper<UserInfo>) object;

            if (userinfoWrapper != null && userinfoWrapper.code == 1) {
                if (!TextUtils.isEmpty(userinfoWrapper.msg)) {
                    // 显示msg
                    ToastUtils.showLong(userinfoWrapper.msg);
                }

                CLog.d(LoginActivityModel.class.getSimpleName(), "登陆成功！");

                LoginManager.getInstance().clearUserInfo();

                UserInfo userInfo = userinfoWrapper.data;
                setJpush(userInfo.UCID, userInfo.RealUCID);

                /**保存用户信息*/
                SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file",
                        "user_Info", userInfo);
                if (null != userInfo.Bulletin) {
                    SharepreferenceUtils.setSharePreferencesToInt("BulletinId", userInfo.Bulletin.BulletinId);
                }

                CommSmallLoadingDialog.dismissDialog();

                EventBus.getDefault().post(new MyEvent.LoginSuccessEvent(userInfo, nextStep));
            } else {
                CLog.d(LoginActivityModel.class.getSimpleName(), "登陆失败！");

                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)) {
                    // 显示msg
                    ToastUtils.showLong(userinfoWrapper.msg);
                }

                LoginManager.getInstance().clearUserInfo();

                CommSmallLoadingDialog.dismissDialog();
            }

        }

        @Override
        public void uiDataError(Exception error) {
            CLog.d(LoginActivityModel.class.getSimpleName(), "第三方登陆异常！");

            CommSmallLoadingDialog.dismissDialog();
        }
    };
    /**
     * Handles the third_exists reply; data is an Integer telling whether the third-party identity
     * is already known.
     */
    private IUIDataListener iuiDataListenerThirdExists = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {

            BaseResultWrapper<Integer> userinfoWrapper = (BaseResultWrapper<Integer>) object;

            // The dialog is closed before any branch, so it does not stay open while the binding
            // UI or the follow-up login runs.
            CommSmallLoadingDialog.dismissDialog();

            if (userinfoWrapper != null && userinfoWrapper.code == 1) {
                CLog.d(LoginActivityModel.class.getSimpleName(), "检测第三方账号成功！");

                // Nothing further happens when no third-party request is pending or when data is
                // null.
                if (mThirdLoginRequestInfo != null && null != userinfoWrapper.data) {
                    // With an Activity context, the user is asked through a dialog; otherwise
                    // PhoneBindActivity is opened directly. Both paths carry the pending request.
                    // Any nonzero data, for example 1, goes straight to requestThirdLoginToSer
                    // with that same request.
                    if (userinfoWrapper.data == 0) {/* 数据库里没有，弹窗提示绑定手机号 */
                        PhoneBingExtraInfo extraInfo = new PhoneBingExtraInfo(mThirdLoginRequestInfo);
                        if (mContext instanceof Activity) {
                            PhoneBindActivity.tryToAskBindPhoneDialog((Activity) mContext, extraInfo);
                        } else {
                            PhoneBindActivity.toPhoneBindActivity(mContext, extraInfo);
                        }
                    } else {/* 绑定过手机号，直接登录 */
                        requestThirdLoginToSer(mThirdLoginRequestInfo);
                    }
                }
            } else {
                CLog.d(LoginActivityModel.class.getSimpleName(), "检测第三方账号失败！");

                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)) {
                    // 显示msg
                    ToastUtils.showLong(userinfoWrapper.msg);
                }
            }

        }

        @Override
        public void uiDataError(Exception error) {
            CLog.d(LoginActivityModel.class.getSimpleName(), "检测第三方账号异常！");

            CommSmallLoadingDialog.dismissDialog();
        }
    };

    /**
     * Sets the JPush alias to ucid and one tag "YDL"+ucid, then gives Umeng the numeric r_ucid as
     * its alias and the same tag. For example, ucid "123" gives the tag "YDL123".
     */
    private void setJpush(String ucid, long r_ucid) {
        //设置注册id和自定义标签

        /*************************设置注册id****************************************/
        JPushHelper.setAlias(ucid);

        /*************************设置标签*******************************************/
        String tag = "YDL" + ucid;
        Set<String> set = new HashSet<>();
        set.add(tag);
        JPushHelper.setPushTag(set);
        /*************************友盟统计*******************************************/
        UmengStatisticalManager.setAlias(String.valueOf(r_ucid));
        UmengStatisticalManager.setPushTag(tag);
    }

    /**
     * Any exception while building or sending the request is only printed, and this method returns
     * normally.
     */
    public void requestLoginToSer(LoginRequestInfo loginRequestInfo) {
        try {

            if (null == httpHelper_Login) {
                TypeToken<BaseResultWrapper<UserInfo>> typeToken = new TypeToken<BaseResultWrapper<UserInfo>>() {
                };
                httpHelper_Login = new ActivityHttpHelper<BaseResultWrapper<UserInfo>>(typeToken);
            }

            // Stored before sending, because the success listener reads it later to save the
            // credentials.
            this.loginRequestInfo = loginRequestInfo;

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            // The listener is set again on every call, before the request is sent.
            httpHelper_Login.UpdateUIDataListener(iuiDataListener_Login);
            httpHelper_Login.sendPostRequest(HttpConstants.user_name_login, baseHttpRequest.toMapPrames(loginRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestAutoLoginToSer() {
        try {
            if (null == httpHelper_AutoLogin) {
                TypeToken<BaseResultWrapper<UserInfo>> typeToken = new TypeToken<BaseResultWrapper<UserInfo>>() {
                };
                httpHelper_AutoLogin = new ActivityHttpHelper<BaseResultWrapper<UserInfo>>(typeToken);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            AutoLoginRequestInfo autoLoginRequestInfo = new AutoLoginRequestInfo();
            // Sends the last notice read time (0 if never stored), the stored auto-login token,
            // and BulletinId (0 if never stored).
            autoLoginRequestInfo.LastReadTime = MySharepreferenceUtil.getSharePreLong(mContext, "share_name_file",
                    "notice_message_read_last_time", 0L);
            autoLoginRequestInfo.AutoLoginToken = LoginManager.getInstance().getAutoLoginToken();
            autoLoginRequestInfo.BulletinId = SharepreferenceUtils.getSharedPreferencesToInt("BulletinId", 0);
            httpHelper_AutoLogin.UpdateUIDataListener(iuiDataListener_AutoLogin);
            httpHelper_AutoLogin.sendPostRequest(HttpConstants.login_auto_login, baseHttpRequest.toMapPrames(autoLoginRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestUserInfoToSer(String ucid) {
        try {
            if (null == httpHelperGetUserInfo) {
                TypeToken<BaseResultWrapper<UserInfo>> typeToken = new TypeToken<BaseResultWrapper<UserInfo>>() {
                };
                httpHelperGetUserInfo = new ActivityHttpHelper<BaseResultWrapper<UserInfo>>(typeToken);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            GetUserDataRequestInfoRequestInfo infoRequestInfo = new GetUserDataRequestInfoRequestInfo();
            // Unlike auto login, this request is keyed by the given ucid and sends no token or
            // BulletinId.
            infoRequestInfo.UCID = ucid;
            infoRequestInfo.LastReadTime = MySharepreferenceUtil.getSharePreLong(mContext, "share_name_file",
                    "notice_message_read_last_time", 0L);

            httpHelperGetUserInfo.UpdateUIDataListener(iuiDataListenerGetUserInfo);
            httpHelperGetUserInfo.sendPostRequest(HttpConstants.account_userinfo, baseHttpRequest.toMapPrames(infoRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of third-party login: it is called by the exists listener when the identity is
     * known, and can also be called directly with a ready request.
     */
    public void requestThirdLoginToSer(ThirdLoginRequestInfo loginRequestInfo) {
        try {
            if (null == httpHelperThirdLogin) {

                TypeToken<BaseResultWrapper<UserInfo>> typeToken = new TypeToken<BaseResultWrapper<UserInfo>>() {
                };
                httpHelperThirdLogin = new ActivityHttpHelper<BaseResultWrapper<UserInfo>>(typeToken);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelperThirdLogin.UpdateUIDataListener(iuiDataListenerThridLogin);
            httpHelperThirdLogin.sendPostRequest(HttpConstants.third_login, baseHttpRequest.toMapPrames(loginRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of third-party login; its reply decides between phone binding and
     * requestThirdLoginToSer.
     */
    public void requestThirdExistsToSer(ThirdLoginRequestInfo loginRequestInfo) {
        try {
            if (null == httpHelperThirdExists) {
                TypeToken<BaseResultWrapper<Integer>> typeToken = new TypeToken<BaseResultWrapper<Integer>>() {
                };
                httpHelperThirdExists = new ActivityHttpHelper<BaseResultWrapper<Integer>>(typeToken);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelperThirdExists.UpdateUIDataListener(iuiDataListenerThirdExists);
            httpHelperThirdExists.sendPostRequest(HttpConstants.third_exists, baseHttpRequest.toMapPrames(loginRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exchanges a WX authorization code for user data with a GET request to API_WX_BASE_URL
     * carrying appid, secret, code and grant_type=authorization_code. The reply goes to
     * wxDataListener, which starts the third-party login.
     */
    public void requestWxToken(String wxAppID, String WxAppSecret, String code) {
        try {
            IAnalysisJson iAnalysisJson = new IAnalysisJson<WXUserInfo>() {
                @Override
                public WXUserInfo getData(String json) {
                    // Parses the raw reply into WXUserInfo, the type wxDataListener checks for.
                    WXUserInfo wxTokenInfo = (WXUserInfo) JsonUtil.parsData(json, WXUserInfo.class);
                    return wxTokenInfo;
                }
            };
            // Only the parser from the first call is kept, because the helper is built once.
            if (null == wxHttpHelper) {
                wxHttpHelper = new ActivityHttpHelper<UserInfo>(iAnalysisJson);
            }
            StringBuffer url = new StringBuffer();
            url.append(HttpConstants.API_WX_BASE_URL);
            url.append("appid=" + wxAppID);
            url.append("&secret=" + WxAppSecret);
            url.append("&code=" + code);
            url.append("&grant_type=authorization_code");
            // secret and code stay out of the log
            CLog.i(LoginActivityModel.class.getSimpleName(), "url:" + HttpConstants.API_WX_BASE_URL + "appid=" + wxAppID);
            wxHttpHelper.UpdateUIDataListener(wxDataListener);
            wxHttpHelper.sendGetRequest(url.toString(), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when no user is logged in; otherwise it just logs an error. WX requests use
     * ConnectType 4, with OpenId taken from openid and UID from unionid.
     */
    public void loginWXThirdStart(WXUserInfo userInfo) {
        try {
            if (!LoginManager.getInstance().isLogin()) {
                ThirdLoginRequestInfo requestInfo = new ThirdLoginRequestInfo();
                requestInfo.ConnectType = 4;
                requestInfo.OpenId = userInfo.openid;
                requestInfo.UID = userInfo.unionid;
                requestInfo.BulletinId = SharepreferenceUtils.getSharedPreferencesToInt("BulletinId", 0);
                // Saved before the request is sent, so iuiDataListenerThirdExists can reuse it for
                // binding or login.
                mThirdLoginRequestInfo = requestInfo;
                requestThirdExistsToSer(requestInfo);
            } else {
                CLog.e(LoginActivityModel.class.getSimpleName(), "loginWXThirdStart failure");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as loginWXThirdStart, but with ConnectType 2 and the QQ openid and unionid.
     */
    public void loginQQThirdStart(Context context, QQUserInfo userInfo) {
        try {
            if (!LoginManager.getInstance().isLogin()) {
                ThirdLoginRequestInfo requestInfo = new ThirdLoginRequestInfo();
                requestInfo.ConnectType = 2;
                requestInfo.OpenId = userInfo.openid;
                requestInfo.UID = userInfo.unionid;
                requestInfo.BulletinId = SharepreferenceUtils.getSharedPreferencesToInt("BulletinId", 0);
                mThirdLoginRequestInfo = requestInfo;
                requestThirdExistsToSer(requestInfo);
            } else {
                CLog.e(LoginActivityModel.class.getSimpleName(), "loginQQThirdStart failure");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops each helper that has been created; helpers that were never used are still null and are
     * skipped.
     */
    public void destory() {
        if (null != httpHelper_Login) {
            httpHelper_Login.stopRequest();
        }

        if (null != httpHelper_AutoLogin) {
            httpHelper_AutoLogin.stopRequest();
        }

        if (null != httpHelperGetUserInfo) {
            httpHelperGetUserInfo.stopRequest();
        }

        if (null != httpHelperThirdLogin) {
            httpHelperThirdLogin.stopRequest();
        }

        if (null != httpHelperThirdExists) {
            httpHelperThirdExists.stopRequest();
        }

        if (null != wxHttpHelper) {
            wxHttpHelper.stopRequest();
        }
    }

    /**
     * Passes the account to putAccount and then to saveCurrentAccount on the AccountUtils
     * singleton.
     */
    private void saveSuccessAccount(String userName, String passWord) {
        AccountInfo info = new AccountInfo();
        info.userName = userName;
        info.passWord = passWord;
        AccountUtils.getInstance().putAccount(info);
        AccountUtils.getInstance().saveCurrentAccount(info);
    }

}
