/*
 * Posts device-lock password data to one of two endpoints, chosen by an integer flag. It reuses a
 * single lazily created HTTP helper typed for the lock response. destory stops that helper's
 * request if one was ever created.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.DeviceLock9RequestInfo;
import com.gallelia.ddy.ui.my.bean.response.DeviceLock9ResponeInfo;

/**
 * @描述 详细解锁提交加锁、加密的model
 */
public class DeviceLock9IncludeGuideViewModel {

    private ActivityHttpHelper<BaseResultWrapper<DeviceLock9ResponeInfo>> httpHelper;

    /**
     * typePort 0 posts to the create endpoint and 1 posts to the update endpoint. Any other value,
     * such as 2, still attaches the listener but sends nothing.
     */
    public void loadToSer(IUIDataListener iuiDataListener, DeviceLock9RequestInfo requestInfo, int typePort) {
        try {
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<DeviceLock9ResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<DeviceLock9ResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            httpHelper.UpdateUIDataListener(iuiDataListener);

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // The two checks are separate ifs, but their values are exclusive, so at most one
            // request goes out per call.
            if (typePort == 0) {//加锁
                httpHelper.sendPostRequest(HttpConstants.DEVICE_LOCKER_CREATE, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
            }
            if (typePort == 1) {//更新密码
                httpHelper.sendPostRequest(HttpConstants.DEVICE_LOCKER_UPDATE, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destory() {
        if (httpHelper != null)
            httpHelper.stopRequest();
    }
}
