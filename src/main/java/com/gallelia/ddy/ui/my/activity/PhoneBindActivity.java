package com.gallelia.ddy.ui.my.activity;

import android.app.Activity;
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
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.CommonTipDialogBuilder;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.view.TelView;
import com.gallelia.ddy.ui.login.view.VerifiView;
import com.gallelia.ddy.ui.my.bean.deliver.PhoneBingExtraInfo;
import com.gallelia.ddy.ui.my.contract.PhoneBindAcitivityContract;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.presenter.PhoneBindActivityPresenter;

import de.greenrobot.event.EventBus;

/**
 * Binds a phone number with an SMS code. With a PhoneBingExtraInfo it finishes a third-party login
 * (third_login_bind, then the login's success event closes it); without one it binds the logged-in
 * user's phone (account_bind_phone) and posts PhoneBingSuccessEvent.
 */
public class PhoneBindActivity extends LocalActivity implements PhoneBindAcitivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private TelView mEdtPhoneNumber;
    private ImageView mImgPhoneNumberClean;
    private VerifiView mVerifiView;
    private TextView mTxtBind;

    private PhoneBingExtraInfo mExtraInfo;

    public static void toPhoneBindActivity(Context context, PhoneBingExtraInfo extraInfo) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        if (extraInfo != null) {
            intent.putExtra(PhoneBingExtraInfo.class.getName(), extraInfo);
        }
        context.startActivity(intent);
    }

    /**
     * Asks whether to bind a phone now and opens the bind screen on OK; a finishing activity can't
     * show the question, so the bind screen opens at once.
     */
    public static void tryToAskBindPhoneDialog(final Activity activity, final PhoneBingExtraInfo extraInfo) {
        if (activity.isFinishing()) {
            toPhoneBindActivity(activity, extraInfo);
            return;
        }
        CommonTipDialogBuilder.showTipDialog(activity, R.string.no_bing_phone_please_bing_please, new ICommonTipCallBack() {
            @Override
            public void onOK() {
                toPhoneBindActivity(activity, extraInfo);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private PhoneBindAcitivityContract.IPresenter mIPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);

        EventBus.getDefault().register(this);

        initDataBeforView();

        initView();

        initData();

        initListener();
    }

    public void initDataBeforView() {
        mExtraInfo = getIntent().getParcelableExtra(PhoneBingExtraInfo.class.getName());
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_phone_bind_img_back);
        mEdtPhoneNumber = (TelView) findViewById(R.id.activity_phone_bind_edt_phone_number);
        mImgPhoneNumberClean = (ImageView) findViewById(R.id.activity_phone_bind_img_phone_number_clean);
        mVerifiView = (VerifiView) findViewById(R.id.activity_phone_bind_verifi_view);
        mVerifiView.setInfo(this, mExtraInfo != null ? Constants.THIRD_PHONE_BOUND_VERIFI_VIEW : Constants.PHONE_BOUND_VERIFI_VIEW);
        mTxtBind = (TextView) findViewById(R.id.activity_phone_bind_txt_bind);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mImgPhoneNumberClean.setOnClickListener(this);
        mTxtBind.setOnClickListener(this);
    }

    public void initData() {
        mIPresenter = new PhoneBindActivityPresenter(this);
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
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_net));
            return;
        }
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        if (mExtraInfo != null) {
            mIPresenter.loadThird(phone_number, verificationCode, mExtraInfo);
        } else {
            // The presenter takes the phone number first and the code second.
            mIPresenter.load(phone_number, verificationCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mImgPhoneNumberClean.getId()) {
            mEdtPhoneNumber.setText("");
        } else if (v.getId() == mTxtBind.getId()) {
            submit();
        }
    }

    /**
     * The presenter hands the server's message here; the bound number is the one entered.
     */
    @Override
    public void phoneBingSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        String boundPhone = getPhoneNumber();
        LoginManager.getInstance().setUesrInfoPhone(boundPhone);
        EventBus.getDefault().post(new MyEvent.PhoneBingSuccessEvent(boundPhone));
        finish();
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
    public String getPhoneNumber() {
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
