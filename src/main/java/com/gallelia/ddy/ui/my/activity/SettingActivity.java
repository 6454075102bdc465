package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.bean.UpdateInfo;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.utils.UpDateVersionUtil;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.CommonTipDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.contract.SettingActivityContract;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.my.presenter.SettingActivityPresenter;
import com.gallelia.ddy.ui.update.view.VersionLatestDialog;
import com.gallelia.ddy.ui.update.view.VersionUpdateDialog;

import de.greenrobot.event.EventBus;

/**
 * 设置页面: shows the installed version, checks the server for a newer one (update or "latest"
 * dialog) and logs the user out.
 */
public class SettingActivity extends LocalActivity implements SettingActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private RelativeLayout mRlaVersion;
    private TextView mTxtVersion;
    private ImageView mImgVersionNew;
    private TextView mTxtLogout;

    private SettingActivityContract.IPresenter mIPresenter;

    public static void toSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_setting_img_back);
        mRlaVersion = (RelativeLayout) findViewById(R.id.activity_setting_rla_version);
        mTxtVersion = (TextView) findViewById(R.id.activity_setting_txt_version);
        mImgVersionNew = (ImageView) findViewById(R.id.activity_setting_img_version_new);
        mTxtLogout = (TextView) findViewById(R.id.activity_setting_txt_logout);
    }

    public void initData() {
        mIPresenter = new SettingActivityPresenter(this);
        mTxtVersion.setText("V" + AppUtils.getAppVersionName());
        // The same red mark MyView shows on the gear: a newer version is already known.
        mImgVersionNew.setVisibility(UpDateVersionUtil.isNewVersion() ? View.VISIBLE : View.GONE);
        // Only a logged-in user can log out.
        mTxtLogout.setVisibility(LoginManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mRlaVersion.setOnClickListener(this);
        mTxtLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mRlaVersion.getId()) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong(getString(R.string.no_net));
                return;
            }
            // The presenter dismisses this dialog on every path.
            CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
            mIPresenter.versionUpdateCheck();
        } else if (v.getId() == mTxtLogout.getId()) {
            askLogout();
        }
    }

    private void askLogout() {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setTipText(getString(R.string.setting_logout_tip));
        dialog.setConfirmCallback(new ICommonTipCallBack() {
            @Override
            public void onOK() {
                logout();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Logs out as the rest of the code does: the stored user is cleared and LogoutEvent tells the
     * tabs and dialogs to reset.
     */
    private void logout() {
        LoginManager.getInstance().clearUserInfo();
        EventBus.getDefault().post(new MyEvent.LogoutEvent());
        finish();
    }

    @Override
    public void showVersionUpdateDialog(UpdateInfo info) {
        VersionUpdateDialog.showDialog(this, info);
    }

    @Override
    public void showVersionLatestDialog() {
        VersionLatestDialog.showDialog(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showLong(msg);
    }
}
