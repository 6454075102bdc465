/*
 * Fetches notice messages from the server for a UI listener. One typed HTTP helper is built on the
 * first loadToSer call and reused for later calls, with the listener handed over again before each
 * post. destory stops a pending request through that same helper.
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
 * 公告信息
 */
public class NoticeMsgModel {
    /**
     * Stays null until the first load, so calling destory before any load does nothing.
     */
    private ActivityHttpHelper<BaseResultWrapper<MessageResponeInfo>> httpHelper;

    public void loadToSer(IUIDataListener iUIDataListener, MessageRequestInfo requestInfo) {
        TypeToken<BaseResultWrapper<MessageResponeInfo>> jsonType;
        try {
            if (httpHelper == null) {
                // The anonymous subclass keeps the full generic type at runtime, so Gson can
                // decode the wrapped response despite type erasure.
                jsonType = new TypeToken<BaseResultWrapper<MessageResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper(jsonType);
            }
            BaseHttpRequest httpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iUIDataListener);
            // Like SystemMsgModel, this post adds a trailing false flag that most posts in these
            // models omit.
            httpHelper.sendPostRequest(HttpConstants.app_notice_msgs, httpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut(), false);
        } catch (Exception e) {
            // Failures while building or sending are printed and swallowed, so the caller never
            // sees an exception.
            e.printStackTrace();
        }
    }

    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }

}
