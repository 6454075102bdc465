/*
 * A compound view that holds a verification-code field and a "send code" label that swaps with a
 * 60-second countdown. setInfo records which host activity supplies the phone number and creates
 * the request object, so it must run before the label is clicked. A click fills the request from
 * that activity, checks the number and the network, shows a loading dialog, hands the request to
 * the presenter and starts the countdown. A Handler drives the countdown with one delayed message
 * per second until it reaches zero. The presenter is released when the view is detached.
 */
package com.gallelia.ddy.ui.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.activity.ForgetPasswordActivity;
import com.gallelia.ddy.ui.login.activity.RegisterActivity;
import com.gallelia.ddy.ui.login.bean.request.VerifiCodeRequestInfo;
import com.gallelia.ddy.ui.login.contract.VerifiViewContract;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.presenter.VerifiViewPresenter;
import com.gallelia.ddy.ui.my.activity.DeviceLockForgetPwdActivity;
import com.gallelia.ddy.ui.my.activity.PhoneBindActivity;

/**
 * 验证、验证码、界面
 */
public class VerifiView extends LinearLayout implements VerifiViewContract.IView {
  /**
   * 验证码长度
   */
  public final static int VERIFI_LENGTH = 4;

  /**
   * Text field the user types the received code into; both getters read it.
   */
  private EditText mEdtVerificatioCode;
  private TextView mTxtSendVerificatioCode;
  /**
   * Shown in place of the send label while the countdown runs.
   */
  private TextView mTxtCountDownTime60;
  private RegisterActivity mRegisterActivity;
  private ForgetPasswordActivity mForgetPwdActivity;

  /**
   * Created in init and destroyed in onDetachedFromWindow.
   */
  private VerifiViewContract.IPresenter mIPresenter;
  /**
   * Reused for every send click and set to null until setInfo runs.
   */
  private VerifiCodeRequestInfo mVerifiCodeRequestInfo;
  /**
   * The only message id; startCountDownTime removes pending messages with it so that only one
   * countdown chain runs.
   */
  public final static int HANDLER_ID = 1;
  public final static int DELAYED_TIME = 1000;

  private PhoneBindActivity mPhoneNumberBoundActivity;
  private DeviceLockForgetPwdActivity mDeviceLockForgetPwdActivity;


  /**
   * 1注册；2忘记密码；3手机号面板修改手机号；4设备锁忘记密码；5手机绑定
   */
  private int mGetVerifiCodeType;

  /**
   * 时间
   */
  private int mTime;
  /**
   * 最大时间
   */
  public final static int MAX_TIME = 60;
  /**
   * 获取验证码的handler
   */
  private Handler mTimeHandler = new Handler() {
    // Each message lowers mTime by one and, while it is above zero, posts the next message one
    // second later. Starting from 60, the first tick shows 59 and the 60th tick reaches 0, which
    // ends the chain.
    @Override
    public void handleMessage(Message msg) {
      mTime--;
      if (mTime != 0) {
        mTxtCountDownTime60.setText(getResources().getString(R.string.login_verifi_time, mTime));
        mTimeHandler.sendEmptyMessageDelayed(HANDLER_ID, DELAYED_TIME);
      } else {
        // At zero the views swap back so the user can request a new code.
        mTxtCountDownTime60.setVisibility(View.GONE);
        mTxtSendVerificatioCode.setVisibility(View.VISIBLE);
      }
      super.handleMessage(msg);
    }
  };
  /**
   * Only clicks on the send label do anything. The type set in setInfo picks which activity field
   * supplies the phone number.
   */
  private OnClickListener mClickListener = new OnClickListener() {

    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == mTxtSendVerificatioCode.getId()) {
        if (mGetVerifiCodeType == Constants.REGISTER_VERIFI_VIEW) {
          mVerifiCodeRequestInfo.PhoneNumber = mRegisterActivity.getPhoneNumber();
        } else if (mGetVerifiCodeType == Constants.FORGET_PWD_VERIFI_VIEW) {
          mVerifiCodeRequestInfo.PhoneNumber = mForgetPwdActivity.getPhoneNumber();
        } else if (mGetVerifiCodeType == Constants.PHONE_BOUND_VERIFI_VIEW) {
          mVerifiCodeRequestInfo.PhoneNumber = mPhoneNumberBoundActivity.getPhoneNumber();
          // Only this type also sends the UCID of the logged-in account.
          mVerifiCodeRequestInfo.UCID = LoginManager.getInstance().getInfo().UCID;
        } else if (mGetVerifiCodeType == Constants.DEVICE_LOCK_FORGET_PWD_VERIRI_VIEW) {
          mVerifiCodeRequestInfo.PhoneNumber = mDeviceLockForgetPwdActivity.getPhoneNumber();
        } else if (mGetVerifiCodeType == Constants.THIRD_PHONE_BOUND_VERIFI_VIEW) {
          mVerifiCodeRequestInfo.PhoneNumber = mPhoneNumberBoundActivity.getPhoneNumber();
        }
        // Checks run in order: empty, then length, then network. Only when all pass is a request
        // sent. For example, a 10-digit number stops at the length toast.
        if (TextUtils.isEmpty(mVerifiCodeRequestInfo.PhoneNumber)) {
          ToastUtils.showLong(getResources().getString(R.string.login_phone_empty));
        } else if (mVerifiCodeRequestInfo.PhoneNumber.length() != 11) {
          ToastUtils.showLong(v.getContext().getString(R.string.phone_format));
        } else if (!NetworkUtils.isConnected()) {
          ToastUtils.showLong(getContext().getString(R.string.no_wifi_notice));
        } else {
          CommSmallLoadingDialog.showDialog(getContext(),
                  getContext().getString(R.string.request_ing));
          mIPresenter.getVerifiCationCode(mVerifiCodeRequestInfo, mGetVerifiCodeType);
          // The countdown starts right after the request is handed to the presenter, not after it
          // answers.
          startCountDownTime();
        }
      }
    }
  };

  public VerifiView(Context context) {
    super(context);
    init();
  }

  public VerifiView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VerifiView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * 初始化
   */
  private void init() {
    // initView must run before initListener because the listener is attached to a view found
    // during inflation.
    initView();
    initData();
    initListener();
  }

  /**
   * 初始化数据
   */
  private void initData() {
    mIPresenter = new VerifiViewPresenter(this);
  }

  /**
   * 设置监听
   */
  public void initListener() {
    mTxtSendVerificatioCode.setOnClickListener(mClickListener);
  }

  /**
   * 初始化界面
   */
  public void initView() {
    // Inflates into this LinearLayout, so the child views belong to this view and findViewById can
    // reach them.
    LayoutInflater.from(getContext()).inflate(R.layout.login_verifi_view, this);
    mEdtVerificatioCode = (EditText) findViewById(R.id.login_verifi_view_edt_verificatio_code);
    mTxtSendVerificatioCode = (TextView) findViewById(R.id.login_verifi_view_txt_send_verificatio_code);
    mTxtCountDownTime60 = (TextView) findViewById(R.id.login_verifi_view_txt_count_down_time_60);
  }

  /**
   * 设置类型
   *
   * @param activity      activity
   * @param getVerifiType 类型
   *                      //1注册；2忘记密码；3手机号面板修改手机号；4设备锁忘记密码；5手机绑定；
   */
  public void setInfo(Activity activity, int getVerifiType) {
    // Types 3 and 5 share the PhoneBindActivity field. A type that matches no branch leaves every
    // activity field null.
    mGetVerifiCodeType = getVerifiType;
    if (getVerifiType == Constants.REGISTER_VERIFI_VIEW) {
      mRegisterActivity = (RegisterActivity) activity;
    }
    if (getVerifiType == Constants.FORGET_PWD_VERIFI_VIEW) {
      mForgetPwdActivity = (ForgetPasswordActivity) activity;
    }
    if (getVerifiType == Constants.PHONE_BOUND_VERIFI_VIEW) {
      mPhoneNumberBoundActivity = (PhoneBindActivity) activity;
    }

    if (getVerifiType == Constants.DEVICE_LOCK_FORGET_PWD_VERIRI_VIEW) {
      mDeviceLockForgetPwdActivity = (DeviceLockForgetPwdActivity) activity;
    }
    if (getVerifiType == Constants.THIRD_PHONE_BOUND_VERIFI_VIEW) {
      mPhoneNumberBoundActivity = (PhoneBindActivity) activity;
    }

    // Every call replaces the request object, which drops any phone number or UCID stored earlier.
    mVerifiCodeRequestInfo = new VerifiCodeRequestInfo();
  }

  /**
   * 显示倒计时
   */
  private void startCountDownTime() {
    // Removing pending ticks first stops a second send from running two chains that would count
    // down twice per second.
    mTimeHandler.removeMessages(HANDLER_ID);
    mTime = MAX_TIME;
    mTxtCountDownTime60.setText(getResources().getString(R.string.login_verifi_time, mTime));
    // The swap happens only when the countdown is hidden, so a restart during a running countdown
    // just resets the number to 60.
    if (mTxtCountDownTime60.getVisibility() == View.GONE) {
      mTxtCountDownTime60.setVisibility(View.VISIBLE);
      mTxtSendVerificatioCode.setVisibility(View.GONE);
    }

    mTimeHandler.sendEmptyMessageDelayed(HANDLER_ID, DELAYED_TIME);
  }

  /**
   * 判断是否是空
   *
   * @return 验证码
   */
  public String getVerifiNum() {
    // Shows a toast when the code is empty or shorter than VERIFI_LENGTH but returns the trimmed
    // text either way, so callers must check the value themselves.
    String strVerifiCode = mEdtVerificatioCode.getText().toString().trim();
    if (TextUtils.isEmpty(strVerifiCode)) {
      ToastUtils.showLong(getResources().getString(R.string.login_verifi_code_empty));
    } else if (strVerifiCode.length() < VERIFI_LENGTH) {
      ToastUtils.showLong(getResources().getString(R.string.login_verifi_code_four));
    }
    return strVerifiCode;
  }

  /**
   * 获取验证码
   *
   * @return 验证码
   */
  public String getVerifiCode() {
    // Same trimmed read as getVerifiNum, but with no toast.
    String strVerifiCode = mEdtVerificatioCode.getText().toString().trim();
    return strVerifiCode;

  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releases the presenter when the view leaves the window. Ticks already queued on the Handler
    // are not removed here.
    mIPresenter.destory();
  }
}
