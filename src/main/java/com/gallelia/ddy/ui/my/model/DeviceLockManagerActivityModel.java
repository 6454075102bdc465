/*
 * Sends the caller's lock-clear request to the device-lock clear endpoint. It goes through a
 * single HTTP helper, typed for the close response, that is created on first use. destory stops
 * that helper's request.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.ClosedDeviceLockRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.ClosedDeviceLockResponeInfo;

/**
 *@描述 设备锁清除、关闭的网络请求model
 */
public class DeviceLockManagerActivityModel {

    private ActivityHttpHelper<BaseResultWrapper<ClosedDeviceLockResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iuiDataListener, ClosedDeviceLockRequestInfo requestInfo) {
        try {
            if (httpHelper == null) {
                // The anonymous TypeToken subclass captures the full generic type, so the helper
                // can learn the wrapped response class at runtime.
                TypeToken<BaseResultWrapper<ClosedDeviceLockResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<ClosedDeviceLockResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            // The request object goes through toMapPrames and is posted with the timeout read from
            // MyValues on each call.
            httpHelper.sendPostRequest(HttpConstants.DEVICE_LOCKER_CLEAR, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // Exceptions are printed and swallowed rather than passed back to the caller.
            e.printStackTrace();
        }
    }

    public void destory() {
        if (httpHelper != null)
            httpHelper.stopRequest();
    }

}
