/*
 * Batch install request fields: order IDs as one string, plus app name, package and icon.
 */
package com.gallelia.ddy.ui.manage.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class BatchInstallRequestInfo extends BaseRequestValueInfo {
    public String OrderIDs;
    public String AppName;
    public String AppPackage;
    public String AppIco;
}
