package com.gallelia.ddy.ui.my.bean.response;

/**
 * One app of the user's shortcut list (AppMarket/AppsShortcut).
 */
public class ResponeAppsShortcut {
    private String PackageName;

    public String getPackageName() {
        return PackageName;
    }
}
