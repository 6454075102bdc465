/*
 * Resets a forgotten password from a phone number, a verification code and a new password.
 * onCreate binds the views, creates the presenter and wires the click listener in that order. A
 * tap on the finish button runs submit, which checks every field on the device and reports the
 * first problem as a toast. Only when all checks pass and the network is up does it show the
 * loading dialog and hand the three values to the presenter's load call. The presenter can read
 * the current phone text back through getPhoneNumber and is released in onDestroy.
 */
package com.gallelia.ddy.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.contract.ForgetPasswrodActivityContract;
import com.gallelia.ddy.ui.login.presenter.ForgetPasswordActivityPresenter;
import com.gallelia.ddy.ui.login.view.PwdView;
import com.gallelia.ddy.ui.login.view.TelView;
import com.gallelia.ddy.ui.login.view.VerifiView;

public class ForgetPasswordActivity extends LocalActivity implements ForgetPasswrodActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTxtPhoneFormatRemind;
    private TelView mEdtPhoneNumber;
    private ImageView mImgPhoneNumberClean;
    private VerifiView mVerifiView;
    private PwdView mEdtNewPassword;
    private TextView mTxtFinishAmend;

    /**
     * Starts the screen with no extras, and nothing is returned to the caller.
     */
    public static void toForgetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created in initData and released in onDestroy; submit reaches it only after every local
     * check has passed.
     */
    private ForgetPasswrodActivityContract.IPresenter mIPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        initDataBeforView();

        // Views must be found before initData and initListener run, because the listeners are
        // attached to the fields assigned here.
        initView();

        initData();

        initListener();
    }

    public void initDataBeforView() {

    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_forget_password_img_back);
        mTxtPhoneFormatRemind = (TextView) findViewById(R.id.activity_forget_password_txt_phone_format_reming);
        // The reminder starts hidden, and submit reports format errors by toast rather than
        // through this view.
        mTxtPhoneFormatRemind.setVisibility(View.GONE);
        mEdtPhoneNumber = (TelView) findViewById(R.id.activity_forget_password_edt_phone_number);
        mImgPhoneNumberClean = (ImageView) findViewById(R.id.activity_forget_password_img_phone_number_clean);
        mVerifiView = (VerifiView) findViewById(R.id.activity_forget_password_verifi_view);
        // Configures the code widget with this activity and a constant for the forgot-password
        // case; submit later reads the entered code from it via getVerifiCode.
        mVerifiView.setInfo(this, Constants.FORGET_PWD_VERIFI_VIEW);
        mEdtNewPassword = (PwdView) findViewById(R.id.activity_forget_password_edt_new_password);
        mTxtFinishAmend = (TextView) findViewById(R.id.activity_forget_password_txt_finish_amend);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mImgPhoneNumberClean.setOnClickListener(this);
        mTxtFinishAmend.setOnClickListener(this);
    }

    public void initData() {
        mIPresenter = new ForgetPasswordActivityPresenter(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone empty, phone length, code
     * empty, code length, password empty, password length, password characters, network. Example:
     * a valid phone and code with password "abc12" stops at the length check with the
     * six-character toast.
     */
    public void submit() {
        String phone_number = mEdtPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone_number)) {
            ToastUtils.showLong(getResources().getString(R.string.login_phone_empty));
            return;
        }
        // This counts characters only, so a 10-digit entry fails here while any 11 characters pass
        // on to the code checks.
        if (phone_number.length() != 11) {
            ToastUtils.showLong(getString(R.string.phone_format));
            return;
        }
        String verificationCode = mVerifiView.getVerifiCode();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showLong(getResources().getString(R.string.verifi_code_empty));
            return;
        }
        // A code of 4 or more characters passes; "123" fails here.
        if (verificationCode.length() < 4) {
            ToastUtils.showLong(getResources().getString(R.string.login_verifi_code_four));
            return;
        }
        String password = mEdtNewPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(getResources().getString(R.string.login_pwd_empty));
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showLong(getResources().getString(R.string.login_pwd_six));
            return;
        }
        //正则表达式，字母数字和特殊字符
        String regEx = "^[a-zA-Z0-9\\!\\@\\#\\￥\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.]+$";
        // A match means every character is a letter, a digit or one of the listed symbols. For
        // example, "abc123!" passes, while "abc 123" fails on the space.
        boolean hasSpecialChar = RegexUtils.isMatch(regEx, password);
        if (!hasSpecialChar) {
            ToastUtils.showLong(getResources().getString(R.string.mmgssryw));
            return;
        }

        // The network is checked last, so the dialog appears only when a request is actually sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_net));
            return;
        }
        // This class never dismisses the dialog, so closing it is left to the request handling.
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        mIPresenter.load(phone_number, password, verificationCode);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; a click from any other view does nothing.
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mImgPhoneNumberClean.getId()) {
            mEdtPhoneNumber.setText("");
        } else if (v.getId() == mTxtFinishAmend.getId()) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter is released as the screen goes away.
        mIPresenter.destory();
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
