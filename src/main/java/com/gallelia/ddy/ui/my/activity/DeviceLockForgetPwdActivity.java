package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.DeviceLock9Dialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.view.VerifiView;
import com.gallelia.ddy.ui.my.contract.DeviceLockForgetPwdActivityContract;
import com.gallelia.ddy.ui.my.presenter.DeviceLockForgetPwdActivityPresenter;

/**
 * 设备锁忘记密码: an SMS code sent to the bound phone resets the device-lock pattern (LOCKER_RESET).
 * DeviceLock9Dialog only opens this page when a phone is bound.
 */
public class DeviceLockForgetPwdActivity extends LocalActivity implements DeviceLockForgetPwdActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTxtPhoneNumber;
    private VerifiView mVerifiView;
    private TextView mTxtConfirm;

    private DeviceLockForgetPwdActivityContract.IPresenter mIPresenter;

    public static void toDeviceLockForgetPwdActivity(Context context) {
        Intent intent = new Intent(context, DeviceLockForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_lock_forget_pwd);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_device_lock_forget_pwd_img_back);
        mTxtPhoneNumber = (TextView) findViewById(R.id.activity_device_lock_forget_pwd_txt_phone_number);
        mVerifiView = (VerifiView) findViewById(R.id.activity_device_lock_forget_pwd_verifi_view);
        // Type 4 makes VerifiView ask this page for the phone number.
        mVerifiView.setInfo(this, Constants.DEVICE_LOCK_FORGET_PWD_VERIRI_VIEW);
        mTxtConfirm = (TextView) findViewById(R.id.activity_device_lock_forget_pwd_txt_confirm);
    }

    public void initData() {
        mIPresenter = new DeviceLockForgetPwdActivityPresenter(this);
        mTxtPhoneNumber.setText(getPhoneNumber());
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
    }

    private void submit() {
        String verificationCode = mVerifiView.getVerifiCode();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showLong(getString(R.string.verifi_code_empty));
            return;
        }
        if (verificationCode.length() < 4) {
            ToastUtils.showLong(getString(R.string.login_verifi_code_four));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_net));
            return;
        }
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        mIPresenter.load(getPhoneNumber(), verificationCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mTxtConfirm.getId()) {
            submit();
        }
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    /**
     * The code goes to the phone bound to the account.
     */
    @Override
    public String getPhoneNumber() {
        return LoginManager.getInstance().getPhoneNumber();
    }

    /**
     * The pattern is gone: the pattern dialog that led here is closed too.
     */
    @Override
    public void success(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        LoginManager.getInstance().setDeviceLockOnOff(false);
        DeviceLock9Dialog.dissmissDialog();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIPresenter.destory();
    }
}
