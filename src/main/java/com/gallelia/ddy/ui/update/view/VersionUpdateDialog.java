/*
 * Shows an app-update prompt built from UpdateInfo. It lists the update text line by line and
 * gives the update button an ApkDownloadInfo for the new APK's URL. A receiver for the
 * "updateVersionBroadcastFilter" action turns status and progress extras into one of four layouts:
 * prepare, downloading, failed, install. A static mDialog holds the single instance. dismiss
 * clears it and unregisters the receiver. initData and initListener use views found in initView,
 * so they need it to have run first.
 */
package com.gallelia.ddy.ui.update.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.UpdateInfo;
import com.gallelia.ddy.ui.dialog.view.CommonDialog;
import com.gallelia.ddy.ui.update.BroadcastReceiver;
import com.gallelia.ddy.ui.update.UpdateVersionDownloadCallBackImpl;
import com.gallelia.ddy.ui.update.adapter.VersionUpdateContentAdapter;
import com.gallelia.ddy.ui.update.bean.ApkDownloadInfo;
import com.gallelia.ddy.ui.update.model.DownloadModel;

import java.util.Arrays;

public class VersionUpdateDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Status codes read from the broadcast's status extra; a missing extra counts as prepare.
     */
    public static final int STATUS_PREPARE_DOWNLOAD = 0;//准备下载
    public static final int STATUS_DOWNLOADING = 1;//下载中
    public static final int STATUS_FAILED_DOWNLOAD = 2;//下载失败
    public static final int STATUS_INSTALL_APP = 3;//安装App

    public static VersionUpdateDialog mDialog;
    /**
     * Compared with UpdateInfo.UpdateType; only TYPE_FORCE changes behaviour here.
     */
    public static final int TYPE_OPTIONAL = 1;
    public static final int TYPE_FORCE = 2;

    private TextView cancelBtn;
    private View dividerView;
    private TextView updateHint;
    private ProgressBar progressBar;
    private VersionUpdateButton versionUpdateButton;
    private RecyclerView recyclerView;

    private Context mContext;
    private VersionUpdateContentAdapter adapter;
    private final UpdateInfo updateInfo;
    /**
     * The first failed status shows only the retry label on the button; each later failure also
     * shows the failure hint.
     */
    private boolean showFirst = true;//下载失败第一次显示的时候

    public VersionUpdateDialog(Context context, UpdateInfo updateInfo) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        this.updateInfo = updateInfo;
    }


    public static VersionUpdateDialog showDialog(Context context, UpdateInfo updateInfo) {
        if (mDialog == null || mDialog.mContext != context) {
            mDialog = new VersionUpdateDialog(context, updateInfo);
        }
        mDialog.show();
        return mDialog;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_version_update);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        dividerView = findViewById(R.id.dividerView);
        updateHint = (TextView) findViewById(R.id.updateVersionHint);
        progressBar = (ProgressBar) findViewById(R.id.updateProgress);
        versionUpdateButton = (VersionUpdateButton) findViewById(R.id.okBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        initDialogView();
    }

    private void initDialogView() {
        // A null updateInfo is treated as an optional update, so the dialog stays cancelable.
        boolean isForceUp = updateInfo != null && updateInfo.UpdateType == TYPE_FORCE;
        cancelBtnShow(isForceUp);
        setCancelable(isForceUp ? false : true);
        setCanceledOnTouchOutside(isForceUp ? false : true);
    }

    /**
     * true hides cancel and its divider. A force update hides them whatever is passed. For
     * example, a failed optional update calls this with false, so cancel shows; a failed force
     * update keeps it hidden.
     */
    private void cancelBtnShow(boolean isCancel) {
        boolean isForceUp = updateInfo != null && updateInfo.UpdateType == TYPE_FORCE;
        cancelBtn.setVisibility((isCancel || isForceUp) ? View.GONE : View.VISIBLE);
        dividerView.setVisibility((isCancel || isForceUp) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        initDialogContent();
    }

    private void initDialogContent() {
        if (updateInfo != null) {
            // Each CRLF-separated segment becomes one row: "Fixes\r\nSpeed" gives two rows. Text
            // split only by "\n" stays a single row.
            adapter = new VersionUpdateContentAdapter(getContext(), Arrays.asList(updateInfo.UpdateContent.split("\r\n")));
            recyclerView.setAdapter(adapter);

            // The update URL fills both the first and fifth arguments. The app name comes from the
            // base library's string resource and the package name from the running application.
            // Each dialog gets a fresh callback.
            ApkDownloadInfo apkDownloadInfo = DownloadModel.createApkDownloadInfo(updateInfo.Url, BaseApplication.getInstance().getString(com.base.ali.R.string.app_name), BaseApplication.getInstance().getPackageName(), "", updateInfo.Url, new UpdateVersionDownloadCallBackImpl());
            versionUpdateButton.setDownloadInfo(apkDownloadInfo);
        }
    }

    @Override
    public void initListener() {
        cancelBtn.setOnClickListener(this);
        // Registered here and unregistered in dismiss. Both are wrapped in try, so a repeated or
        // unmatched call only logs a stack trace.
        registerBroadcast();
        versionUpdateButton.setOnClickListener(null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The static field is cleared before unregistering, so showDialog builds a new instance
        // even if unregistering fails.
        mDialog = null;
        unRegisterBroadcast();
    }

    public static void dissmissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == cancelBtn.getId()) {
            dissmissDialog();
        } else if (id == versionUpdateButton.getId()) {
            versionUpdate();
        }
    }

    private void versionUpdate() {

    }

    /**
     * Registered directly through getContext(), not through the wrapper's registerReceiver, so the
     * wrapper's registered flag stays false. A missing progress extra gives 0.
     */
    private BroadcastReceiver updateStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int statusCode = intent.getIntExtra("updateVersionBroadcastFilterStatusFlag", STATUS_PREPARE_DOWNLOAD);
            int progressNum = intent.getIntExtra("updateVersionBroadcastFilterProgressNum", 0);
            changeDownloadStatus(statusCode, progressNum);
        }
    };


    private void registerBroadcast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with exactly this action reach the receiver; the sender must use the
            // same string.
            intentFilter.addAction("updateVersionBroadcastFilter");
            getContext().registerReceiver(updateStatusReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegisterBroadcast() {
        try {
            getContext().unregisterReceiver(updateStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeDownloadStatus(int status, int progressNum) {
        // Any status outside 0 to 3 leaves the layout unchanged.
        switch (status) {
            case STATUS_PREPARE_DOWNLOAD:
                progressBar.setVisibility(View.GONE);
                updateHint.setVisibility(View.GONE);
                versionUpdateButton.setVisibility(View.VISIBLE);
                cancelBtnShow(true);
                break;
            case STATUS_DOWNLOADING:
                progressBar.setVisibility(View.VISIBLE);
                updateHint.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump
                // while progress shows.
                versionUpdateButton.setVisibility(View.INVISIBLE);
                progressBar.setProgress(progressNum);
                // For a progress of 40, the bar is set to 40 and the format string receives 40 as
                // its argument.
                updateHint.setText(String.format(getContext().getString(R.string.update_version_progress_title), progressNum));
                cancelBtnShow(true);
                break;
            case STATUS_FAILED_DOWNLOAD:
                progressBar.setVisibility(View.GONE);
                versionUpdateButton.setVisibility(View.VISIBLE);
                if (showFirst) {
                    showFirst = false;
                    updateHint.setVisibility(View.GONE);
                    versionUpdateButton.setText(getContext().getText(R.string.pop_update));
                } else {
                    updateHint.setVisibility(View.VISIBLE);
                    updateHint.setText(getContext().getString(R.string.update_version_failed));
                }
                // After a failure or when ready to install, cancel comes back for optional
                // updates. While preparing or downloading it stays hidden.
                cancelBtnShow(false);
                break;
            case STATUS_INSTALL_APP:
                progressBar.setVisibility(View.GONE);
                updateHint.setVisibility(View.GONE);
                versionUpdateButton.setVisibility(View.VISIBLE);
                cancelBtnShow(false);
                break;
        }
    }
}
