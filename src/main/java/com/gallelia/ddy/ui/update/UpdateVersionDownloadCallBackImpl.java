package com.gallelia.ddy.ui.update;

import android.content.Intent;
import android.os.Parcel;

import com.base.download.kernel.BaseDownloadInfo;
import com.blankj.utilcode.util.AppUtils;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.update.view.VersionUpdateDialog;

import java.io.File;

/**
 * Reports the app update's download to the update screens: each change goes out as an
 * "updateVersionBroadcastFilter" broadcast with the VersionUpdateDialog status and the percent
 * done. A finished download is handed to the installer.
 */
public class UpdateVersionDownloadCallBackImpl implements BaseDownloadInfo.CallBack {

    public static final String ACTION = "updateVersionBroadcastFilter";
    public static final String EXTRA_STATUS = "updateVersionBroadcastFilterStatusFlag";
    public static final String EXTRA_PROGRESS = "updateVersionBroadcastFilterProgressNum";

    public UpdateVersionDownloadCallBackImpl() {
    }

    @Override
    public void onChanged(BaseDownloadInfo info) {
        int status;
        switch (info.getState()) {
            case DOWNLOADING:
                status = VersionUpdateDialog.STATUS_DOWNLOADING;
                break;
            case FAILED:
                status = VersionUpdateDialog.STATUS_FAILED_DOWNLOAD;
                break;
            case FINISHED:
                status = VersionUpdateDialog.STATUS_INSTALL_APP;
                break;
            default:
                status = VersionUpdateDialog.STATUS_PREPARE_DOWNLOAD;
                break;
        }
        int progress = info.getfSize() > 0 ? (int) (info.getdSize() * 100 / info.getfSize()) : 0;
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_PROGRESS, progress);
        BaseApplication.getInstance().sendBroadcast(intent);
        if (info.getState() == BaseDownloadInfo.State.FINISHED) {
            AppUtils.installApp(new File(info.getSaveDir(), info.getSaveName()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected UpdateVersionDownloadCallBackImpl(Parcel in) {
    }

    public static final Creator<UpdateVersionDownloadCallBackImpl> CREATOR = new Creator<UpdateVersionDownloadCallBackImpl>() {
        @Override
        public UpdateVersionDownloadCallBackImpl createFromParcel(Parcel source) {
            return new UpdateVersionDownloadCallBackImpl(source);
        }

        @Override
        public UpdateVersionDownloadCallBackImpl[] newArray(int size) {
            return new UpdateVersionDownloadCallBackImpl[size];
        }
    };
}
