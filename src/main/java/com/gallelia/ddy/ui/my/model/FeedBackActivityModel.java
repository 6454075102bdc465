/*
 * Posts user feedback text and a type string to the feedback endpoint, wrapped in a
 * FeedBackRequest built on each call. The single helper is created on first use and typed with the
 * raw BaseResultWrapper, so the response has no declared payload type.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.FeedBackRequest;

/**
 *@描述 反馈信息model
 */
@SuppressWarnings("rawtypes")
public class FeedBackActivityModel {

    private ActivityHttpHelper<BaseResultWrapper> httpHelper;

    public void loadToSer(IUIDataListener iuiDataListener, String content, String fType) {
        try {
            if (httpHelper == null) {
                // This raw TypeToken is why the class suppresses rawtypes warnings.
                TypeToken<BaseResultWrapper> typeToken = new TypeToken<BaseResultWrapper>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            FeedBackRequest requestInfo = new FeedBackRequest();
            // content and fType are assigned without checks, so null or empty values are not
            // rejected here.
            requestInfo.FContent = content;
            requestInfo.FType = fType;
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.APP_FEED_BACK, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until loadToSer has created the helper.
     */
    public void destory() {
        if (httpHelper != null)
            httpHelper.stopRequest();
    }
}
