/*
 * Implements the add-device contract's model by posting a create-order request that carries the
 * logged-in user's UCID. The helper is built once with a TypeToken for OrderInfoRespone, given the
 * caller's listener on each call, and stopped by destory.
 */
package com.gallelia.ddy.ui.ysj.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.ysj.bean.request.CreateOrderRequest;
import com.gallelia.ddy.ui.ysj.contract.YSJaddDeveceContract;

public class YSJAddDeveceModel implements YSJaddDeveceContract.IModel {


    private ActivityHttpHelper mActivityHttpHelper;

    @Override
    public void sendGetRequest(IUIDataListener uiDataListener) {

        try {

            // The helper is created on the first call only. Later calls reuse it and swap in the
            // new listener.
            if (mActivityHttpHelper == null) {
                TypeToken<BaseResultWrapper<OrderInfoRespone>> tokenBankList = new TypeToken<BaseResultWrapper<OrderInfoRespone>>() {
                };
                mActivityHttpHelper = new ActivityHttpHelper<BaseResultWrapper<OrderInfoRespone>>(tokenBankList);
            }

            CreateOrderRequest requestInfo = new CreateOrderRequest();
            // The UCID is read from the LoginManager singleton at send time, so each request uses
            // whatever login is current at that moment.
            requestInfo.UCID = LoginManager.getInstance().getUCID();

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            mActivityHttpHelper.UpdateUIDataListener(uiDataListener);
            mActivityHttpHelper.sendPostRequest(HttpConstants.app_create_order,
                    baseHttpRequest.toMapPrames(requestInfo),
                    MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            // Failures while building or sending the request are printed and not reported to the
            // listener by this method.
            e.printStackTrace();
        }

    }

    public void destory() {
        // The null check lets destory run even if sendGetRequest was never called.
        if (mActivityHttpHelper != null) {
            mActivityHttpHelper.stopRequest();
        }
    }
}
