/*
 * Request carrying game package names as one string behind a getter and setter; unlike the other
 * requests here, the field is private.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class RequestAppsShortcut extends BaseRequestValueInfo {

    /**
     * PackageNames : 游戏包名
     */

    private String PackageNames;

    public String getPackageNames() {
        return PackageNames;
    }

    public void setPackageNames(String PackageNames) {
        this.PackageNames = PackageNames;
    }
}
