package com.gallelia.ddy.ui.manage.bean.response;

/**
 * A blacklisted app: 1 in BanUpload / BanInstall forbids uploading / installing it.
 */
public class AppBlack {
    private String AppPackageName;
    private int BanUpload;
    private int BanInstall;

    public String getAppPackageName() {
        return AppPackageName;
    }

    public int getBanUpload() {
        return BanUpload;
    }

    public int getBanInstall() {
        return BanInstall;
    }
}
