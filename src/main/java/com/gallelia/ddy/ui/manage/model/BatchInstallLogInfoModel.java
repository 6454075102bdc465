/*
 * Fetches the batch install log from APP_BATCH_INSTALL_LOG through requestAllOrderGroupInfo, using
 * a helper that is created on first use and reused by later calls. The reply is decoded as a list
 * of BatchInstallLogResponeInfo. destory stops a pending request.
 */
package com.gallelia.ddy.ui.manage.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallLogResponeInfo;

import java.util.List;

/**
 * <批量上传记录>
 */
public class BatchInstallLogInfoModel {

    /**
     * <批量上传记录请求>
     */
    private ActivityHttpHelper<BaseResultWrapper<List<BatchInstallLogResponeInfo>>> httpHelper;

    /**
     * <请求批量上传记录>
     */
    public void requestAllOrderGroupInfo(IUIDataListener iuiDataListener) {
        try {
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<List<BatchInstallLogResponeInfo>>> type = new TypeToken<BaseResultWrapper<List<BatchInstallLogResponeInfo>>>() {
                };
                httpHelper = new ActivityHttpHelper<>(type);
            }

            // A bare BaseRequestValueInfo is enough here, because the only parameter sent is the
            // current user's UCID.
            BaseRequestValueInfo requestValueInfo = new BaseRequestValueInfo();
            requestValueInfo.UCID = LoginManager.getInstance().getUCID();
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // The listener is replaced on every call, so only the listener from the most recent
            // call is registered with the helper.
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.APP_BATCH_INSTALL_LOG, baseHttpRequest.toMapPrames(requestValueInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing if no request was ever made, because the helper is only created by the first
     * request.
     */
    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }
}
