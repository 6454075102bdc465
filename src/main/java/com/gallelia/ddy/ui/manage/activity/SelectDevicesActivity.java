package com.gallelia.ddy.ui.manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.manage.adapter.DevicesEListViewAdapter;
import com.gallelia.ddy.ui.manage.bean.response.OrderGroupResponeInfo;
import com.gallelia.ddy.ui.manage.contract.BatchInstallApkContract;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.manage.presenter.SelectDevicesPresenter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择安装设备: the user's groups with their running phones (the presenter keeps status 2 and 14
 * only); the phones ticked get the uploaded app (APP_BATCH_INSTALL and one install command each).
 * Once the commands are out, BatchInstallCommitSuccess lets the upload page show its install
 * history.
 */
public class SelectDevicesActivity extends LocalActivity implements BatchInstallApkContract.SelectDevices.IView, View.OnClickListener {
    private static final String KEY_APK_INFO = "key_apk_info";

    private ImageView mImgBack;
    private TextView mTxtAppName;
    private ExpandableListView mElvDevices;
    private TextView mTxtCommit;

    private BatchInstallApkContract.SelectDevices.IPresenter mPresenter;
    private DevicesEListViewAdapter mAdapter;
    private UploadApkInfo mApkInfo;

    public static void toSelectDevicesActivity(Activity activity, UploadApkInfo info) {
        Intent intent = new Intent(activity, SelectDevicesActivity.class);
        intent.putExtra(KEY_APK_INFO, info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_devices);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_select_devices_img_back);
        mTxtAppName = (TextView) findViewById(R.id.activity_select_devices_txt_app_name);
        mElvDevices = (ExpandableListView) findViewById(R.id.activity_select_devices_elv);
        mTxtCommit = (TextView) findViewById(R.id.activity_select_devices_txt_commit);
        mAdapter = new DevicesEListViewAdapter(this);
        mElvDevices.setAdapter(mAdapter);
    }

    public void initData() {
        mApkInfo = (UploadApkInfo) getIntent().getSerializableExtra(KEY_APK_INFO);
        mTxtAppName.setText(mApkInfo.getName());
        mPresenter = new SelectDevicesPresenter(this);
        CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
        mPresenter.getAllDevices();
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mTxtCommit.getId()) {
            List<OrderInfoRespone> devices = mAdapter.getChooseDevices();
            if (devices.isEmpty()) {
                ToastUtils.showLong(getString(R.string.select_devices_empty));
                return;
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong(getString(R.string.no_net));
                return;
            }
            CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
            mPresenter.commitBatchInstall(devices, mApkInfo);
        }
    }

    @Override
    public void setDevicesData(List<OrderGroupResponeInfo> result) {
        CommSmallLoadingDialog.dismissDialog();
        mAdapter.setNewData(result);
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mElvDevices.expandGroup(i);
        }
    }

    @Override
    public void showError(int resourceId, boolean isClose) {
        CommSmallLoadingDialog.dismissDialog();
        ToastUtils.showLong(getString(resourceId));
        if (isClose) {
            finish();
        }
    }

    /**
     * The presenter calls this from its command thread.
     */
    @Override
    public void installCommandSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommSmallLoadingDialog.dismissDialog();
                ToastUtils.showLong(getString(R.string.select_devices_commit_success));
                EventBus.getDefault().post(new ManageEvent.BatchInstallCommitSuccess());
                finish();
            }
        });
    }
}
