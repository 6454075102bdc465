/*
 * Requests the list of order groups from ORDERGROUP_ORDERLIST for the logged-in user. It uses the
 * same lazily created, reused helper as the other models here, and destory stops any request still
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
import com.gallelia.ddy.ui.manage.bean.request.OrderGroupRequestInfo;
import com.gallelia.ddy.ui.manage.bean.response.OrderGroupResponeInfo;

import java.util.List;

/**
 * <服务器功能组>
 */
public class OrderGroupInfoModel {

    /**
     * <订单分组列表请求>
     */
    private ActivityHttpHelper<BaseResultWrapper<List<OrderGroupResponeInfo>>> httpHelper;

    /**
     * <请求所有订单分组>
     */
    public void requestAllOrderGroupInfo(IUIDataListener iuiDataListener) {
        try {
            if (httpHelper == null) {
                // Built only once; later calls reuse the helper and only swap the listener.
                TypeToken<BaseResultWrapper<List<OrderGroupResponeInfo>>> type = new TypeToken<BaseResultWrapper<List<OrderGroupResponeInfo>>>() {
                };
                httpHelper = new ActivityHttpHelper<>(type);
            }

            OrderGroupRequestInfo requestInfo = new OrderGroupRequestInfo();
            requestInfo.UCID = LoginManager.getInstance().getUCID();
            // The order type is fixed, so every call asks for the same kind of orders and callers
            // cannot choose another.
            requestInfo.OrderType = "HWY";
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            // The reply is decoded as a list of OrderGroupResponeInfo, the type
            // BatchInstallApkContract's setDevicesData receives.
            httpHelper.sendPostRequest(HttpConstants.ORDERGROUP_ORDERLIST, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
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
