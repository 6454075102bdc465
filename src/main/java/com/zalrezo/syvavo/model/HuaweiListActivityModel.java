/*
 * Sends the order-lookup screen's two requests as POSTs: an order query to DEVICE_ORDER and a
 * debug-order setting to set_debugorder. Each kind has its own helper, created on first use with a
 * Gson TypeToken so replies parse into the matching BaseResultWrapper type, and reused afterwards.
 * The listener is replaced before every send, so a reply goes to the most recently passed
 * listener.
 */
package com.zalrezo.syvavo.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.constants.HttpStreamServerConstans;
import com.zalrezo.syvavo.bean.request.QueryOrderIdsOrDeiceIdsRequestInfo;
import com.zalrezo.syvavo.bean.request.SetDebugOrderRequestInfo;
import com.zalrezo.syvavo.bean.response.QueryOrderIdsOrDeiceIdsResponseInfo;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;

import java.util.List;

public class HuaweiListActivityModel {
    private ActivityHttpHelper<BaseResultWrapper<List<QueryOrderIdsOrDeiceIdsResponseInfo>>> httpHelper;
    private ActivityHttpHelper<BaseResultWrapper<String>> httpHelperSetDebugOrder;

    public void loadToSer(IUIDataListener iuiDataListener, QueryOrderIdsOrDeiceIdsRequestInfo queryOrderIdsOrDeiceIdsRequestInfo) {

        try {
            if (httpHelper == null) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which
                // Gson needs to parse a List of records inside the wrapper.
                TypeToken<BaseResultWrapper<List<QueryOrderIdsOrDeiceIdsResponseInfo>>> typeToken = new TypeToken<BaseResultWrapper<List<QueryOrderIdsOrDeiceIdsResponseInfo>>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            httpHelper.UpdateUIDataListener(iuiDataListener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest(); //http 请求基类
            httpHelper.sendPostRequest(HttpConstants.DEVICE_ORDER, baseHttpRequest.toMapPrames(queryOrderIdsOrDeiceIdsRequestInfo), MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDebugOrder(IUIDataListener iuiDataListener, SetDebugOrderRequestInfo setDebugOrderRequestInfo) {
        try {
            if (httpHelperSetDebugOrder == null) {
                TypeToken<BaseResultWrapper<String>> typeToken = new TypeToken<BaseResultWrapper<String>>() {
                };
                httpHelperSetDebugOrder = new ActivityHttpHelper<>(typeToken);
            }
            httpHelperSetDebugOrder.UpdateUIDataListener(iuiDataListener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest(); //http 请求基类
            httpHelperSetDebugOrder.sendPostRequest(new HttpStreamServerConstans().set_debugorder, baseHttpRequest.toMapPrames(setDebugOrderRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any request in the order-query helper and does nothing if no query has been sent yet.
     */
    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
    }

}
