/*
 * Posts a caller-built receipt request to OBS_UPLOAD_RECEIPT and decodes a single
 * UploadReceiptResponeInfo rather than a list. The helper is created on first use and reused, and
 * the listener is replaced on each call. Any exception is both printed and passed to uiDataError,
 * and destory stops a pending request.
 */
package com.gallelia.ddy.ui.manage.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.manage.bean.request.UploadReceiptRequestInfo;
import com.gallelia.ddy.ui.manage.bean.response.UploadReceiptResponeInfo;

/**
 * <免费申请已使用的空间，任务数量>
 */
public class UploadReceiptInfoModel {

    /**
     * <上传回执请求>
     */
    private ActivityHttpHelper<BaseResultWrapper<UploadReceiptResponeInfo>> httpHelper;

    public void request(UploadReceiptRequestInfo requestinfo, IUIDataListener iuiDataListener) {
        try {
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<UploadReceiptResponeInfo>> type = new TypeToken<BaseResultWrapper<UploadReceiptResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(type);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            // The request object is sent as given; no UCID is added here, so the caller fills
            // every field.
            httpHelper.sendPostRequest(HttpConstants.OBS_UPLOAD_RECEIPT, baseHttpRequest.toMapPrames(requestinfo), MyValues.getInstance().getPostTimeOut());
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
