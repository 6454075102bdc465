package com.gallelia.ddy.ui.welcome.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.manager.HookPushManager;
import com.gallelia.ddy.manager.PermissionManager;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.constans.SharepreferenConstants;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.view.PermissionDialog;
import com.gallelia.ddy.ui.dialog.view.PrivacyDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.contract.WelcomeActivityContract;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.welcome.presenter.WelcomeActivityPresenter;

import de.greenrobot.event.EventBus;

/**
 * Launcher. Asks for the privacy agreement and the permissions, then starts the preset, ads,
 * auto-login and push purge; on the first runs it hands over to the guides, otherwise it waits for
 * the preset and lets the presenter's count-down (with the open-screen ad) lead to the main screen.
 */
public class WelcomeActivity extends LocalActivity implements WelcomeActivityContract.IView, View.OnClickListener {

    /**
     * Permissions the start needs: the device information upload reads the phone state and
     * copies its file to external storage.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ImageView mImgWelcome;
    private ImageView mImgAd;
    private TextView mTxtSkip;

    private WelcomeActivityContract.IPresenter mIPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        EventBus.getDefault().register(this);

        initDataBeforView();

        initView();

        initData();

        initListener();
    }

    public void initDataBeforView() {

    }

    public void initView() {
        mImgWelcome = (ImageView) findViewById(R.id.activity_welcome_img_welcome);
        mImgAd = (ImageView) findViewById(R.id.activity_welcome_img_ad);
        mImgAd.setVisibility(View.GONE);
        mTxtSkip = (TextView) findViewById(R.id.activity_welcome_txt_skip);
        mTxtSkip.setVisibility(View.GONE);
    }

    public void initData() {
        mIPresenter = new WelcomeActivityPresenter(this);

        if (SharepreferenceUtils.getSharedPreferencesToBoolean(SharepreferenConstants.PRIVACY_IS_AGREE, false)) {
            checkPermission();
        } else {
            PrivacyDialog.showDialog(this, new ICommonTipCallBack() {
                @Override
                public void onOK() {
                    SharepreferenceUtils.setSharePreferencesToBoolean(SharepreferenConstants.PRIVACY_IS_AGREE, true);
                    checkPermission();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    public void initListener() {
        mImgAd.setOnClickListener(this);
        mTxtSkip.setOnClickListener(this);
    }

    /**
     * Starts at once when everything is granted; otherwise the answer comes back in
     * onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (PermissionManager.checkPermission(this, PERMISSIONS) == PermissionManager.TPermissionType.GRANTED) {
            launch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, PERMISSIONS);
        if (type == PermissionManager.TPermissionType.GRANTED) {
            launch();
        } else if (type == PermissionManager.TPermissionType.DENIED) {
            PermissionDialog.showDialog(this);
        }
    }

    /**
     * Requests sent on every start; the guides take over on the first runs, otherwise the
     * count-down starts when the preset has come back (finishGetPreset).
     */
    private void launch() {
        PresetManger.getInstance().sendGetRequest();
        ADManager.getInstance().getAdList();
        if (LoginManager.getInstance().isLogin()) {
            new LoginActivityModel(this).requestAutoLoginToSer();
        }
        HookPushManager.clearExpiredMessages();

        if (SharepreferenceUtils.getSharedPreferencesToBoolean(Constants.FIRST_GUI, true)) {
            IntentUtils.toFirstGui(this);
            finish();
        } else if (SharepreferenceUtils.getSharedPreferencesToBoolean(Constants.IS_VISIBLE_SECOND_GUIDE_ACTIVITY, true)) {
            IntentUtils.toNewUserGuide(this);
            finish();
        }
    }

    public void onEventMainThread(MyEvent.finishGetPreset event) {
        if (!isFinishing()) {
            mIPresenter.finishGetPreset();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgAd.getId()) {
            mIPresenter.adClickEvent(v);
        } else if (v.getId() == mTxtSkip.getId()) {
            mIPresenter.enterMainActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIPresenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIPresenter.onDestory();
        EventBus.getDefault().unregister(this);
        // Both dialogs are kept in statics: left open they would be shown again on this dead screen.
        PrivacyDialog.dissmissDialog();
        PermissionDialog.dissmissDialog();
    }

    @Override
    public ImageView getWelcomeIv() {
        return mImgWelcome;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    public Bundle getIntentBundle() {
        return getIntent().getExtras();
    }

    /**
     * The presenter hands the time left in milliseconds; whole seconds are shown.
     */
    @Override
    public void timeShow(long second) {
        mTxtSkip.setText(getString(R.string.welcome_skip_time, Math.round(second / 1000.0)));
    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * An empty url means there is no ad: the welcome image stays and no skip button is shown.
     */
    @Override
    public void showAdView(String url) {
        if (TextUtils.isEmpty(url)) {
            mImgAd.setVisibility(View.GONE);
            mTxtSkip.setVisibility(View.GONE);
        } else {
            mImgAd.setVisibility(View.VISIBLE);
            mTxtSkip.setVisibility(View.VISIBLE);
            GlideManager.glide(this, mImgAd, url);
        }
    }
}
