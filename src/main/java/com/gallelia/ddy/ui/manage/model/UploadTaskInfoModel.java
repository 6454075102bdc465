/*
 * Posts a caller-built task request to OBS_UPLOAD_TASK and decodes one UploadTaskResponeInfo. Like
 * the receipt model, it creates its helper on first use, swaps the listener on each call, reports
 * exceptions through uiDataError, and lets destory stop a pending request.
 */
package com.gallelia.ddy.ui.manage.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.manage.bean.request.UploadTaskRequestInfo;
import com.gallelia.ddy.ui.manage.bean.response.UploadTaskResponeInfo;

/**
 * <申请设备>
 */
public class UploadTaskInfoModel {

    /**
     * <上传任务请求>
     */
    private ActivityHttpHelper<BaseResultWrapper<UploadTaskResponeInfo>> httpHelper;

    public void request(UploadTaskRequestInfo requestinfo, IUIDataListener iuiDataListener) {
        try {
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<UploadTaskResponeInfo>> type = new TypeToken<BaseResultWrapper<UploadTaskResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(type);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            // Parameters come only from requestinfo; this model adds no UCID of its own.
            httpHelper.sendPostRequest(HttpConstants.OBS_UPLOAD_TASK, baseHttpRequest.toMapPrames(requestinfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
            iuiDataListener.uiDataError(e);
        }

    }

    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }
}
