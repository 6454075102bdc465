/*
 * Fetches system messages for a UI listener. It uses the same request and response types as
 * NoticeMsgModel but a different endpoint. One helper is built on the first loadToSer call and
 * reused, and destory stops a pending request.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.ysj.bean.request.MessageRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageResponeInfo;

/**
 * 系统信息
 */
public class SystemMsgModel {
    /**
     * Null until the first load, which is why destory checks for it.
     */
    private ActivityHttpHelper<BaseResultWrapper<MessageResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iUIDataListener, MessageRequestInfo requestInfo) {
        TypeToken<BaseResultWrapper<MessageResponeInfo>> jsonType;
        try {
            if (httpHelper == null) {
                // Captures the wrapped response type so Gson can read it at runtime.
                jsonType = new TypeToken<BaseResultWrapper<MessageResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper(jsonType);
            }
            BaseHttpRequest httpRequest = new BaseHttpRequest();

            // Rebinds the reused helper to this call's listener before posting.
            httpHelper.UpdateUIDataListener(iUIDataListener);
            // Posts to the user-message endpoint with the shared timeout and the same trailing
            // false flag as the notice fetch.
            httpHelper.sendPostRequest(HttpConstants.app_user_msgs,
                    httpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut(),
                    false);
        } catch (Exception e) {
            // Errors are printed here, not rethrown.
            e.printStackTrace();
        }
    }

    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }

}
