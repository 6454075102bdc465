/*
 * Signs the user in by phone and password, by WeChat or by QQ, and lets them pick or delete saved
 * accounts from a popup. Password login is checked on the device first and then sent through the
 * presenter's requestLoginEvent. The WeChat and QQ taps each show a loading dialog, start an SDK
 * login, and pass the result to the presenter from the callback. The activity is registered on
 * EventBus from onCreate until onDestroy, and the login-success, user-info-success and phone-bind
 * events all call finish. When the screen was opened with nextStep 2, that finish opens the main
 * screen first.
 */
package com.gallelia.ddy.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.weixin.WXModel;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.ILoginCallback;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.QQUnionidManage;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.AccountUtils;
import com.gallelia.ddy.tools.utils.BuildUtils;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.bean.AccountInfo;
import com.gallelia.ddy.ui.login.contract.LoginActivityContract;
import com.gallelia.ddy.ui.login.presenter.LoginActivityPresenter;
import com.gallelia.ddy.ui.login.view.PwdView;
import com.gallelia.ddy.ui.login.view.TelView;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.pop.AccountListPop;
import com.gallelia.ddy.umeng.bean.QQUserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import de.greenrobot.event.EventBus;

import talnelia.kaopu.com.lib_qq.QQModel;

public class LoginActivity extends LocalActivity implements LoginActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTxtLoginRemind;
    private TelView mEdtNumber;
    private ImageView mImgNumberClean;
    private PwdView mEdtPassword;
    private TextView mTxtLoginBtn;
    private TextView mTxtRegister;
    private TextView mTxtForgetPassWord;
    private ImageView mImgWeiXinLogin;
    private ImageView mImgQQLogin;
    /**
     * Intent extra key that toLoginActivity writes and getNextStep reads.
     */
    private static final String PARAM_NEXTSTEP = "nextStep";
    private View mLayoutUserName;
    private ImageView mImgDrop;

    /**
     * Opens the screen with nextStep 0, so finishing it does not open the main screen.
     */
    public static void toLoginActivity(Context context) {
        toLoginActivity(context, 0);
    }

    /**
     * @param context
     * @param nextStep 为 2 时，结束该页面后进入主页
     */
    public static void toLoginActivity(Context context, int nextStep) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Any value other than 2 makes finish() close the screen without further navigation.
        intent.putExtra(PARAM_NEXTSTEP, nextStep);
        context.startActivity(intent);
    }

    /**
     * This class assigns it only in setPresenter; submit, the third-party callbacks and onDestroy
     * all dereference it.
     */
    private LoginActivityContract.IPresenter mIPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Registration happens before any view setup, and onDestroy undoes it. The
        // onEventMainThread handlers below fire only in that window.
        EventBus.getDefault().register(this);

        initDataBeforView();

        initView();

        initData();

        initListener();

    }

    public void initDataBeforView() {

    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_login_img_back);
        mTxtLoginRemind = (TextView) findViewById(R.id.activity_login_txt_login_remind);
        mTxtLoginRemind.setVisibility(View.GONE);
        mEdtNumber = (TelView) findViewById(R.id.activity_login_edt_number);
        mImgNumberClean = (ImageView) findViewById(R.id.activity_login_img_number_clean);
        mEdtPassword = (PwdView) findViewById(R.id.activity_login_edt_password);
        mTxtLoginBtn = (TextView) findViewById(R.id.activity_login_txt_login);
        mTxtRegister = (TextView) findViewById(R.id.activity_login_txt_register);
        mTxtForgetPassWord = (TextView) findViewById(R.id.activity_login_txt_forget_password);
        mImgWeiXinLogin = (ImageView) findViewById(R.id.activity_login_img_weixin_longin);
        mImgQQLogin = (ImageView) findViewById(R.id.activity_login_img_qq_longin);
        mImgDrop= (ImageView) findViewById(R.id.activity_login_input_more_drop);
        mLayoutUserName= findViewById(R.id.activity_login_layout_username);

        // Third-party login buttons become visible only when BuildUtils.isFX2() is true; otherwise
        // the layout's own visibility stays.
        if(BuildUtils.isFX2())findViewById(R.id.layout_otherlogin).setVisibility(View.VISIBLE);
    }

    public void initData() {

        // The instance is not kept here, so mIPresenter is filled only when setPresenter is
        // called.
        new LoginActivityPresenter(this);

        // Pre-fills from the saved current account; an empty name or password leaves that field as
        // it is.
        AccountInfo accountInfo = AccountUtils.getInstance().getCurrentAccount();
        if (!TextUtils.isEmpty(accountInfo.userName)) {
            mEdtNumber.setText(accountInfo.userName);
        }
        if (!TextUtils.isEmpty(accountInfo.passWord)) {
            mEdtPassword.setText(accountInfo.passWord);
        }
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mImgNumberClean.setOnClickListener(this);
        mTxtLoginBtn.setOnClickListener(this);
        mTxtRegister.setOnClickListener(this);
        mTxtForgetPassWord.setOnClickListener(this);
        mImgWeiXinLogin.setOnClickListener(this);
        mImgQQLogin.setOnClickListener(this);
        mImgDrop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mImgNumberClean.getId()) {
            mEdtNumber.setText("");
        } else if (v.getId() == mTxtLoginBtn.getId()) {
            submit();
        } else if (v.getId() == mTxtRegister.getId()) {
            // Records an analytics event before opening registration.
            UmengStatisticalManager.onEvent(this, "60001");
            RegisterActivity.toRegisterActivity(LoginActivity.this);
        } else if (v.getId() == mTxtForgetPassWord.getId()) {
            ForgetPasswordActivity.toForgetPasswordActivity(LoginActivity.this);
        } else if (v.getId() == mImgWeiXinLogin.getId()) {//微信登陆
            // The dialog is dismissed in both callbacks and also in onResume when the screen comes
            // back to the front.
            CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
            WXModel.getInstance().setLoginCallBack(new ILoginCallback() {
                @Override
                public void loginSuccess(Object resultInfo) {
                    CommSmallLoadingDialog.dismissDialog();
                    // A result that is not a BaseResp is ignored, and the dialog stays dismissed.
                    if (resultInfo instanceof BaseResp) {
                        BaseResp baseResp = (BaseResp) resultInfo;
                        SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
                        // Only errCode 0 is handled; any other code ends the callback with the
                        // dialog already dismissed.
                        switch (newResp.errCode) {
                            case 0:
                                //用户换取access_token的code，仅在ErrCode为0时有效
                                if (2 == newResp.getType()) {
                                    // For response type 2 the screen closes through the overridden
                                    // finish, without a token request.
                                    LoginActivity.this.finish();
                                    break;

                                } else {
                                    if (!NetworkUtils.isConnected()) {
                                        ToastUtils.showLong(getString(R.string.no_net));
                                        // This return leaves loginSuccess entirely, so no dialog
                                        // is shown and no request is sent.
                                        return;
                                    }
                                    // Avoids attaching a dialog to an activity that is already
                                    // closing.
                                    if (!isFinishing())
                                        CommSmallLoadingDialog.showDialog(LoginActivity.this, getString(R.string.request_ing));

                                    String code = newResp.code;
                                    String appId = WXModel.getInstance().getAppId();
                                    String appSecret = "YOUR_WX_APP_SECRET";
                                    // Hands the one-time code and the app credentials to the
                                    // presenter, which requests the token.
                                    mIPresenter.getWxTokenInfo(code, appId, appSecret);


                                }

                        }
                    }
                }

                @Override
                public void loginFailed(String failMsg) {
                    if (!TextUtils.isEmpty(failMsg)) {
                        ToastUtils.showShort(failMsg);
                    }

                    CommSmallLoadingDialog.dismissDialog();
                }
            });
            // The callback is set before login starts so the SDK result reaches this activity.
            WXModel.getInstance().login();
        } else if (v.getId() == mImgQQLogin.getId()) {//QQ登录
            CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
            // Each tap builds a new QQModel and replaces the previous one, and onActivityResult
            // forwards only to this latest instance.
            qqModel = new QQModel();
            qqModel.init(this, "YOUR_QQ_APP_ID");
            qqModel.setLoginCallBack(new ILoginCallback() {
                @Override
                public void loginSuccess(Object resultInfo) {
                    CommSmallLoadingDialog.dismissDialog();
                    CLog.i("resultInfo", "loginSuccess:" + Thread.currentThread().getName());
                    // The result's string form is parsed as JSON. A null parse, a null model or
                    // missing login info ends with a failure toast.
                    QQUserInfo qqUserInfo = (QQUserInfo) JsonUtil.parsData(resultInfo.toString(), QQUserInfo.class);
                    if(qqUserInfo==null||qqModel==null||qqModel.getQqLoginInfo()==null){
                        ToastUtils.showLong("登录失败");
                        return;
                    }
                    // The parsed user info carries no token of its own here, so the one held by
                    // qqModel is copied in before the unionid lookup.
                    qqUserInfo.access_token = qqModel.getQqLoginInfo().access_token;
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(getString(R.string.no_net));
                        return;
                    }
                    if (!isFinishing())
                        CommSmallLoadingDialog.showDialog(LoginActivity.this, getString(R.string.request_ing));
                    //获取unionid
                    QQUnionidManage.getInstance().getQQUnionid(qqUserInfo, new ILoginCallback() {
                        @Override
                        public void loginSuccess(Object resultInfo) {
                            LoginActivity.this.mIPresenter.qqLogin((QQUserInfo) resultInfo);
                        }

                        @Override
                        public void loginFailed(String failMsg) {
                            loginFailedTip();
                        }
                    });


                }

                @Override
                public void loginFailed(String failMsg) {
                    if (!TextUtils.isEmpty(failMsg)) {
                        ToastUtils.showShort(failMsg);
                    }
                    CLog.i("resultInfo", "loginFailed:" + Thread.currentThread().getName());
                    loginFailedTip();
                }
            });
            qqModel.login();


        }
        else if(v.getId()==R.id.activity_login_input_more_drop)
        {
            //pop显示账号
            AccountListPop.showPopupWindow(this, mLayoutUserName, new AccountListPop.AccountListCallBack() {
                @Override
                public void onItemChoose(AccountInfo accountInfo) {
                    // Choosing a saved account fills both fields but does not log in until the
                    // login button is tapped.
                    mEdtNumber.setText(accountInfo.userName);
                    mEdtPassword.setText(accountInfo.passWord);
                }

                @Override
                public void onItemDelete(AccountInfo accountInfo) {
                    // The fields are cleared only when the deleted account's name equals the typed
                    // number exactly.
                    if(mEdtNumber.getText().toString().equals(accountInfo.userName))
                    {
                        mEdtNumber.setText("");
                        mEdtPassword.setText("");
                    }
                    if(AccountUtils.getInstance().getCurrentAccount().userName.equals(accountInfo.userName)){
                        // When the deleted account is the saved current one, the current account
                        // is cleared by saving null.
                        AccountUtils.getInstance().saveCurrentAccount(null);
                    }
                }
            });
        }
    }

    private QQModel qqModel;

    /**
     * Shared by both QQ failure paths so the dialog never stays up after a failed QQ login.
     */
    private void loginFailedTip() {
        CommSmallLoadingDialog.dismissDialog();
        ToastUtils.showLong("登录失败");
    }

    /**
     * Same order as the forgot-password form but without a code: account empty, length 11,
     * password empty, at least 6 characters, allowed characters, then network. For example,
     * "13800000000" with "pass 12" fails at the character check on the space.
     */
    public void submit() {
        String account = mEdtNumber.getText().toString();
        if (TextUtils.isEmpty(account)) {//账号为空
            ToastUtils.showLong(getResources().getString(R.string.login_phone_empty));
            return;
        }
        if (account.length() != 11){
            ToastUtils.showLong(getString(R.string.phone_format));
            return;
        }

        String password = mEdtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(getResources().getString(R.string.login_pwd_empty));
            return;
        }
        if (password.length() < 6){
            ToastUtils.showLong(getResources().getString(R.string.login_pwd_six));
            return;
        }


        //正则表达式，字母数字和特殊字符
        String regEx = "^[a-zA-Z0-9\\!\\@\\#\\￥\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.]+$";
        boolean hasSpecialChar = RegexUtils.isMatch(regEx, password);
        if (!hasSpecialChar) {
            ToastUtils.showLong(getResources().getString(R.string.mmgssryw));
            return;
        }


        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_net));
            return;
        }
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        // The dialog is shown before the request, and this class closes it only in onResume, the
        // QQ failure paths and the WeChat callbacks.
        mIPresenter.requestLoginEvent(account, password);
    }

    @Override
    public void setPresenter(LoginActivityContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIPresenter.destory();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void finish() {
        // The back button, the three events and the WeChat type-2 case all close through here. So
        // whenever nextStep is 2, every one of them opens the main screen before closing.
        if (getNextStep() == 2) {
            IntentUtils.toMainActivity(this, Constants.INDEXT);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any dialog left from a third-party login once this screen is visible again.
        CommSmallLoadingDialog.dismissDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getNextStep() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra(PARAM_NEXTSTEP, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login returns its result through the activity result, so it is forwarded only once a
        // QQ login has been started.
        if (qqModel != null)
            qqModel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A successful login, a user-info fetch or a phone binding announced on EventBus closes this
     * screen on the main thread.
     */
    public void onEventMainThread(MyEvent.LoginSuccessEvent e) {
        finish();
    }

    public void onEventMainThread(MyEvent.GetUserInfoSuccessEvent e) {
        finish();
    }

    public void onEventMainThread(MyEvent.PhoneBingSuccessEvent e) {
        finish();
    }


}
