package com.gallelia.ddy.tools.utils;

import com.blankj.utilcode.util.AppUtils;
import com.gallelia.ddy.bean.UpdateInfo;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;

/**
 * Compares the server's latest version with the installed one. The latest version seen is
 * remembered, so isNewVersion() can answer without asking the server again.
 */
public class UpDateVersionUtil {

    private static final String KEY_LATEST_VERSION_CODE = "latest_version_code";

    /**
     * True when the server's version code is above the installed package's.
     */
    public static boolean isNewVersion(UpdateInfo info) {
        SharepreferenceUtils.setSharePreferencesToInt(KEY_LATEST_VERSION_CODE, info.VersionCode);
        return info.VersionCode > AppUtils.getAppVersionCode();
    }

    /**
     * True when the last version reported by the server is above the installed one.
     */
    public static boolean isNewVersion() {
        return SharepreferenceUtils.getSharedPreferencesToInt(KEY_LATEST_VERSION_CODE, 0) > AppUtils.getAppVersionCode();
    }
}
