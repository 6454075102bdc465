package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.manager.DeviceLockManager;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.dialog.inf.IClosedDeviceLockHintDialog;
import com.gallelia.ddy.ui.dialog.inf.IGiveUpPwdLock9SettingDialog;
import com.gallelia.ddy.ui.dialog.view.ClosedDeviceLockHintDialog;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.dialog.view.GiveUpPwdLock9SettingDialog;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.contract.DeviceLockManagerActivityContract;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.inf.IDeviceLockEnableLockLoad;
import com.gallelia.ddy.ui.my.presenter.DeviceLockManagerActivityPresenter;
import com.gallelia.ddy.ui.my.view.DeviceLock9IncludeGuideView;
import com.gallelia.ddy.ui.my.view.DeviceLock9View;

/**
 * 设备锁首页. With a pattern set it offers change (old pattern checked, then the new one drawn
 * twice: LOCKER_UPDATE) and close (LOCKER_CLEAR); without one the pattern is drawn twice to create
 * it (LOCKER_CREATE). The pattern views are made anew for each run so no earlier drawing is kept.
 */
public class DeviceLockManagerActivity extends LocalActivity implements DeviceLockManagerActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private RelativeLayout mRlaChange;
    private RelativeLayout mRlaClose;
    private FrameLayout mFlaLockContainer;

    private DeviceLockManagerActivityContract.IPresenter mIPresenter;

    public static void toDeviceLockActivity(Context context) {
        Intent intent = new Intent(context, DeviceLockManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_lock_manager);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_device_lock_manager_img_back);
        mRlaChange = (RelativeLayout) findViewById(R.id.activity_device_lock_manager_rla_change);
        mRlaClose = (RelativeLayout) findViewById(R.id.activity_device_lock_manager_rla_close);
        mFlaLockContainer = (FrameLayout) findViewById(R.id.activity_device_lock_manager_fla_lock_container);
        showMenuItems(false);
        mFlaLockContainer.setVisibility(View.GONE);
    }

    public void initData() {
        mIPresenter = new DeviceLockManagerActivityPresenter(this);
        // Whether a pattern exists decides what this page offers.
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        DeviceLockManager.getInstance(this).deviceLockEnableLockLoad(new IDeviceLockEnableLockLoad() {
            @Override
            public void success(boolean isLock) {
                LoginManager.getInstance().setDeviceLockOnOff(isLock);
                if (isLock) {
                    showMenu();
                } else {
                    showSetPattern(0);
                }
            }

            @Override
            public void failed() {
                finish();
            }
        }, 0);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mRlaChange.setOnClickListener(this);
        mRlaClose.setOnClickListener(this);
    }

    private void showMenu() {
        mFlaLockContainer.removeAllViews();
        mFlaLockContainer.setVisibility(View.GONE);
        showMenuItems(true);
    }

    private void showMenuItems(boolean show) {
        mRlaChange.setVisibility(show ? View.VISIBLE : View.GONE);
        mRlaClose.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Change, step 1: the current pattern is checked (LOCKER_CHECK) before a new one may be drawn.
     */
    private void showCheckOldPattern() {
        DeviceLock9View lock9View = new DeviceLock9View(this);
        lock9View.setCallBack(new IDeviceLock9View() {
            @Override
            public void LockSuccess(String msg) {
                showSetPattern(1);
            }

            @Override
            public void LockFail(String msg) {
            }
        }, this);
        showInContainer(lock9View);
    }

    /**
     * typePort 0 creates the pattern, 1 replaces it; both draw it twice.
     */
    private void showSetPattern(final int typePort) {
        DeviceLock9IncludeGuideView guideView = new DeviceLock9IncludeGuideView(this);
        guideView.setCallBack(new IDeviceLock9View() {
            @Override
            public void LockSuccess(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
                LoginManager.getInstance().setDeviceLockOnOff(true);
                showMenu();
            }

            @Override
            public void LockFail(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
            }
        }, typePort);
        showInContainer(guideView);
    }

    private void showInContainer(View view) {
        showMenuItems(false);
        mFlaLockContainer.removeAllViews();
        mFlaLockContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFlaLockContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            onBackPressed();
        } else if (v.getId() == mRlaChange.getId()) {
            showCheckOldPattern();
        } else if (v.getId() == mRlaClose.getId()) {
            ClosedDeviceLockHintDialog.showDialog(this, new IClosedDeviceLockHintDialog() {
                @Override
                public void confirmCallback() {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(getString(R.string.no_net));
                        return;
                    }
                    CommSmallLoadingDialog.showDialog(DeviceLockManagerActivity.this, getString(R.string.request_ing));
                    mIPresenter.load();
                }
            });
        }
    }

    /**
     * Leaving a pattern half drawn asks first; giving up returns to the menu, or closes the page
     * when there is no pattern to manage yet.
     */
    @Override
    public void onBackPressed() {
        if (mFlaLockContainer.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        GiveUpPwdLock9SettingDialog.showDialog(this, new IGiveUpPwdLock9SettingDialog() {
            @Override
            public void confirmCallback() {
                if (LoginManager.getInstance().getIsLock()) {
                    showMenu();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void failedClosedLock(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public void successClosedLock(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        LoginManager.getInstance().setDeviceLockOnOff(false);
        finish();
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIPresenter.destory();
    }
}
