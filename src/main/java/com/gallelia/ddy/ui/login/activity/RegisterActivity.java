package com.gallelia.ddy.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.contract.RegisterActivityContract;
import com.gallelia.ddy.ui.login.presenter.RegisterActivityPresenter;
import com.gallelia.ddy.ui.login.view.PwdView;
import com.gallelia.ddy.ui.login.view.TelView;
import com.gallelia.ddy.ui.login.view.VerifiView;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

/**
 * Registration with phone, SMS code, password and an optional invite code; the presenter logs in
 * right after, and the login's success event closes this screen.
 */
public class RegisterActivity extends LocalActivity implements RegisterActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private TelView mEdtPhoneNumber;
    private ImageView mImgPhoneNumberClean;
    private VerifiView mVerifiView;
    private PwdView mEdtPassword;
    private EditText mEdtInviteCode;
    private TextView mTxtRegister;

    public static void toRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private RegisterActivityContract.IPresenter mIPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        EventBus.getDefault().register(this);

        initDataBeforView();

        initView();

        initData();

        initListener();
    }

    public void initDataBeforView() {

    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_register_img_back);
        mEdtPhoneNumber = (TelView) findViewById(R.id.activity_register_edt_phone_number);
        mImgPhoneNumberClean = (ImageView) findViewById(R.id.activity_register_img_phone_number_clean);
        mVerifiView = (VerifiView) findViewById(R.id.activity_register_verifi_view);
        mVerifiView.setInfo(this, Constants.REGISTER_VERIFI_VIEW);
        mEdtPassword = (PwdView) findViewById(R.id.activity_register_edt_password);
        mEdtInviteCode = (EditText) findViewById(R.id.activity_register_edt_invite_code);
        mTxtRegister = (TextView) findViewById(R.id.activity_register_txt_register);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mImgPhoneNumberClean.setOnClickListener(this);
        mTxtRegister.setOnClickListener(this);
    }

    public void initData() {
        mIPresenter = new RegisterActivityPresenter(this);
    }

    public void submit() {
        String phone_number = mEdtPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone_number)) {
            ToastUtils.showLong(getResources().getString(R.string.login_phone_empty));
            return;
        }
        if (phone_number.length() != 11) {
            ToastUtils.showLong(getString(R.string.phone_format));
            return;
        }
        String verificationCode = mVerifiView.getVerifiCode();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showLong(getResources().getString(R.string.verifi_code_empty));
            return;
        }
        if (verificationCode.length() < VerifiView.VERIFI_LENGTH) {
            ToastUtils.showLong(getResources().getString(R.string.login_verifi_code_four));
            return;
        }
        String password = mEdtPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(getResources().getString(R.string.login_pwd_empty));
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showLong(getResources().getString(R.string.login_pwd_six));
            return;
        }
        if (!RegexUtils.isMatch(Constants.PWD_MATCHING, password)) {
            ToastUtils.showLong(getResources().getString(R.string.mmgssryw));
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_net));
            return;
        }
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        mIPresenter.registerRequest(phone_number, password, verificationCode, mEdtInviteCode.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mImgPhoneNumberClean.getId()) {
            mEdtPhoneNumber.setText("");
        } else if (v.getId() == mTxtRegister.getId()) {
            submit();
        }
    }

    public void onEventMainThread(MyEvent.LoginSuccessEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIPresenter.destory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPhoneNumber() {
        return mEdtPhoneNumber.getText().toString();
    }
}
