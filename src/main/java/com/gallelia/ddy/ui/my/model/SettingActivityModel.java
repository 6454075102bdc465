/*
 * Backs the settings screen with two server calls: a version update check and a list of app
 * shortcuts. Each call creates its own raw helper on first use, typed through a TypeToken for its
 * response. It then hands over the listener and posts a freshly built request bean. No method here
 * stops a request.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.UpdateInfo;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.bean.request.RequestAppUpdate;
import com.gallelia.ddy.ui.my.bean.request.RequestAppsShortcut;
import com.gallelia.ddy.ui.my.bean.response.ResponeAppsShortcut;
import com.gallelia.ddy.ui.my.contract.SettingActivityContract;

import java.util.List;

public class SettingActivityModel implements SettingActivityContract.Imodel {
    /**
     * Raw type. Its decoder is fixed to UpdateInfo when versionUpdateCheck first builds it.
     */
    private ActivityHttpHelper httpHelper;

    /**
     * 版本更新检测
     */
    @Override
    public void versionUpdateCheck(IUIDataListener iDataListener) {
        // Used only on the first call, when the helper is created.
        TypeToken<BaseResultWrapper<UpdateInfo>> jsonType;
        try {
            if (httpHelper == null) {
                jsonType = new TypeToken<BaseResultWrapper<UpdateInfo>>() {
                };
                httpHelper = new ActivityHttpHelper(jsonType);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // Sent with whatever defaults the bean's constructor gives it.
            RequestAppUpdate requestAppUpdate = new RequestAppUpdate();
            httpHelper.UpdateUIDataListener(iDataListener);
            httpHelper.sendPostRequest(HttpConstants.APP_UPDATE, baseHttpRequest.toMapPrames(requestAppUpdate), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept separate from httpHelper because this response decodes to a list of shortcuts rather
     * than UpdateInfo. Sharing one helper would decode with the wrong type.
     */
    private ActivityHttpHelper httpHelperAppsShortcut;

    @Override
    public void appsShortcut(IUIDataListener iDataListener) {
        try {
            if (httpHelperAppsShortcut == null) {
                // The list type has to be captured through an anonymous TypeToken subclass,
                // because List<ResponeAppsShortcut> is erased at runtime.
                TypeToken<BaseResultWrapper<List<ResponeAppsShortcut>>> jsonType = new TypeToken<BaseResultWrapper<List<ResponeAppsShortcut>>>() {
                };
                httpHelperAppsShortcut = new ActivityHttpHelper(jsonType);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            RequestAppsShortcut requestAppsShortcut = new RequestAppsShortcut();
           String id = "YOUR_APP_ID";
            // The AppId is fixed in code, not read from the caller or the device.
            requestAppsShortcut.AppId = id;

            requestAppsShortcut.setPackageNames("");


            httpHelperAppsShortcut.UpdateUIDataListener(iDataListener);
            // The mapped bean, including both fields set above, is posted with the shared timeout.
            httpHelperAppsShortcut.sendPostRequest(HttpConstants.APPMARKET_APPS_SHORTCUT, baseHttpRequest.toMapPrames(requestAppsShortcut), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // Errors are printed and swallowed, as in versionUpdateCheck.
            e.printStackTrace();
        }
    }
}
