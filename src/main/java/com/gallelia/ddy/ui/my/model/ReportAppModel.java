/*
 * Submits a report about an app, made of its name, a reason and a URL. The three strings are
 * copied into a request bean, mapped to parameters and posted through a helper built on the first
 * call. destory stops that helper.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.FillDemolitRequest;

public class ReportAppModel {
    /**
     * Uses a raw BaseResultWrapper, so no payload type is declared for the response.
     */
    private ActivityHttpHelper<BaseResultWrapper> httpHelper;

    public void submitReport(String appName, String reason, String url, IUIDataListener iUIDataListener) {
        TypeToken<BaseResultWrapper> jsonType;
        try {
            if (httpHelper == null) {
                jsonType = new TypeToken<BaseResultWrapper>() {
                };
                httpHelper = new ActivityHttpHelper(jsonType);
            }
            BaseHttpRequest httpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iUIDataListener);
            FillDemolitRequest fillRequest = new FillDemolitRequest();
            // Null arguments are stored as they are, because nothing here checks them.
            fillRequest.AppName = appName;
            fillRequest.DemoReason = reason;
            fillRequest.DemoUrl = url;
            httpHelper.sendPostRequest(HttpConstants.APP_FILL_DEMOLITIONLOG, httpRequest.toMapPrames(fillRequest), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // A failure is printed and swallowed, so the caller gets no exception.
            e.printStackTrace();
        }

    }

    /**
     * Does nothing if submitReport was never called.
     */
    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }
}
