package com.gallelia.ddy.ui.manage.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.manage.bean.request.RequestBatchInstallReceipt;
import com.gallelia.ddy.ui.manage.bean.response.ResponseBatchInstallReceipt;

/**
 * <批量安装回执> Reports the install result of one device of a batch install.
 */
public class BatchInstallReceiptModel {

    private ActivityHttpHelper<BaseResultWrapper<ResponseBatchInstallReceipt>> httpHelper;

    /**
     * <提交安装结果>
     */
    public void batchInstallReceipt(RequestBatchInstallReceipt requestInfo, IUIDataListener iuiDataListener) {
        try {
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<ResponseBatchInstallReceipt>> type = new TypeToken<BaseResultWrapper<ResponseBatchInstallReceipt>>() {
                };
                httpHelper = new ActivityHttpHelper<>(type);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.BATCH_INSTALL_RECEIPT, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
