/*
 * Posts a device-lock password reset request to the reset endpoint with the shared POST timeout.
 * It holds one HTTP helper, typed for the reset response, that is built on the first loadToSer
 * call and reused after that.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.DeviceLockForgetPwdRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.DeviceLockForgetPwdResponeInfo;

/**
 * @描述 密码重置的请求model
 */
public class DeviceLockForgetPwdActivityModel {

    private ActivityHttpHelper<BaseResultWrapper<DeviceLockForgetPwdResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iuiDataListener, DeviceLockForgetPwdRequestInfo requestInfo) {
        try {
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<DeviceLockForgetPwdResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<DeviceLockForgetPwdResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // Replaces whatever listener the reused helper held, so the helper is pointed at the
            // most recent caller.
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.DEVICE_LOCKER_RESET, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if loadToSer was never called, because the helper is still null.
     */
    public void destory() {
        if (httpHelper != null)
            httpHelper.stopRequest();
    }

}
