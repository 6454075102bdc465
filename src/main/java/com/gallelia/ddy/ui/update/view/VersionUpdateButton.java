package com.gallelia.ddy.ui.update.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.download.kernel.BaseDownloadInfo;
import com.blankj.utilcode.util.AppUtils;
import com.gallelia.ddy.ui.update.BroadcastReceiver;
import com.gallelia.ddy.ui.update.UpdateVersionDownloadCallBackImpl;
import com.gallelia.ddy.ui.update.bean.ApkDownloadInfo;
import com.gallelia.ddy.ui.update.model.DownloadModel;
import com.zalrezo.syvavo.R;

import java.io.File;

/**
 * The update button of VersionUpdateDialog. It acts on a tap by itself, whatever click listener
 * is set: it starts the download of its ApkDownloadInfo, or installs the APK once downloaded. Its
 * text follows the download's state through the "updateVersionBroadcastFilter" broadcasts.
 */
public class VersionUpdateButton extends TextView {

    private ApkDownloadInfo mDownloadInfo;

    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshText();
        }
    };

    public VersionUpdateButton(Context context) {
        super(context);
    }

    public VersionUpdateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VersionUpdateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDownloadInfo(ApkDownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
        refreshText();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mDownloadInfo == null) {
            return handled;
        }
        if (mDownloadInfo.getState() == BaseDownloadInfo.State.FINISHED) {
            AppUtils.installApp(new File(mDownloadInfo.getSaveDir(), mDownloadInfo.getSaveName()));
        } else if (mDownloadInfo.getState() != BaseDownloadInfo.State.DOWNLOADING) {
            DownloadModel.start(mDownloadInfo);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mStatusReceiver.registerReceiver(getContext(), new IntentFilter(UpdateVersionDownloadCallBackImpl.ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        mStatusReceiver.unregisterReceiver();
        super.onDetachedFromWindow();
    }

    private void refreshText() {
        if (mDownloadInfo != null && mDownloadInfo.getState() == BaseDownloadInfo.State.FINISHED) {
            setText(R.string.update_version_install);
        } else {
            setText(R.string.pop_update);
        }
    }
}
