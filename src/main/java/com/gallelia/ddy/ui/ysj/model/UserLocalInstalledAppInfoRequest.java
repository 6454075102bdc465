package com.gallelia.ddy.ui.ysj.model;

import com.zalrezo.ddy.media.beaninner.XBYUserInfo;

import java.util.List;

/**
 * Control-socket command sent after an order starts: the apps the user has on this phone, whether
 * the device may recommend apps (only the first time in a run), and who the user is.
 */
public class UserLocalInstalledAppInfoRequest {
    public String command = "userLocalInstalledAppInfo";
    public List<String> PackageNames;
    public boolean IsRecommend;
    public XBYUserInfo UserInfo;

    public void init(List<String> packageNames, boolean isRecommend, XBYUserInfo userInfo) {
        PackageNames = packageNames;
        IsRecommend = isRecommend;
        UserInfo = userInfo;
    }
}
