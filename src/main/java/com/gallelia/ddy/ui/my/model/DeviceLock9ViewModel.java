/*
 * Posts a device-lock check request with the caller's fields to the lock-check endpoint. It uses
 * one HTTP helper, built on first use and typed for the check response. destory stops that helper.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.DeviceLock9CheckRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.DeviceLock9CheckResponeInfo;

/**
 *@描述 设备锁检测是否要解锁
 */
public class DeviceLock9ViewModel {

    private ActivityHttpHelper<BaseResultWrapper<DeviceLock9CheckResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iuiDataListener, DeviceLock9CheckRequestInfo requestInfo) {
        try {
            // Created only while still null, so the same helper and type token serve every later
            // call.
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<DeviceLock9CheckResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<DeviceLock9CheckResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.DEVICE_LOCKER_CHECK, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // Failures while building or sending are only printed and the caller sees no
            // exception. If the failure comes before UpdateUIDataListener, the new listener is
            // never attached.
            e.printStackTrace();
        }
    }

    public void destory() {
        if (httpHelper != null)
            httpHelper.stopRequest();
    }

}
