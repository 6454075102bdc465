/*
 * Posts a batch install request to APP_BATCH_INSTALL through one ActivityHttpHelper that is
 * created lazily and reused across calls. Each call swaps in the caller's listener before sending,
 * so results go to the listener of the latest call. destory stops whatever request the helper has
 * in flight.
 */
package com.gallelia.ddy.ui.manage.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.bean.request.BatchInstallRequestInfo;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallResponeInfo;

import java.util.List;

/**
 * <批量上传>
 */
public class BatchInstallInfoModel {

    /**
     * <批量上传>
     */
    private ActivityHttpHelper<BaseResultWrapper<List<BatchInstallResponeInfo>>> httpHelper;

    /**
     * <提交批量安装请求>
     */
    public void requestAppBatchInstall(BatchInstallRequestInfo requestinfo, IUIDataListener iuiDataListener) {
        try {
            if (httpHelper == null) {
                // The anonymous TypeToken subclass keeps the full generic response type at
                // runtime, so the helper can decode the reply into a list of
                // BatchInstallResponeInfo.
                TypeToken<BaseResultWrapper<List<BatchInstallResponeInfo>>> type = new TypeToken<BaseResultWrapper<List<BatchInstallResponeInfo>>>() {
                };
                httpHelper = new ActivityHttpHelper<>(type);
            }

            // Writes the logged-in UCID into the caller's own request object before it is turned
            // into parameters, replacing any value the caller set.
            requestinfo.UCID = LoginManager.getInstance().getUCID();
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.APP_BATCH_INSTALL, baseHttpRequest.toMapPrames(requestinfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }
}
