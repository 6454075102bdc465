/*
 * Model for the order list page, following the same pattern as the home model. Each method lazily
 * creates an ActivityHttpHelper typed to its response, attaches the caller's IUIDataListener and
 * posts a request bean as form parameters with the shared post timeout. The methods cover the
 * order list, order creation, order start and new-user welfare. Failures while building or sending
 * are printed and swallowed, and destory stops in-flight list and welfare requests.
 */
package com.gallelia.ddy.ui.ysj.model;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.Log2FileUtil;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderStatuAlterRequest;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.ysj.bean.request.CreateOrderRequest;
import com.gallelia.ddy.ui.ysj.bean.request.NewUserWelfareRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.OrderlistRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.NewUserWelfareResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.OrderlistResponeInfo;
import com.gallelia.ddy.ui.ysj.contract.YSJIndextviewContract;

public class YSJIndextViewModel implements YSJIndextviewContract.IModel {
    /**
     * Helpers are created on first use and reused, each holding the listener of its most recent
     * call.
     */
    private ActivityHttpHelper mActivityHttpHelper;
    private ActivityHttpHelper mActivityADDHttpHelper;
    private ActivityHttpHelper mOrderStartHttpHelper;
    private ActivityHttpHelper mActivityHttpHelper_NewUserWelfare;
    /**
     * type is sent as OrderStatus and id as lastOrderId, along with the UCID, and the reply is
     * parsed as OrderlistResponeInfo.
     */
    @Override
    public void sendGetRequest(IUIDataListener iuiDataListener, int type, long id) {

        try {
            if (mActivityHttpHelper == null) {
                TypeToken<BaseResultWrapper<OrderlistResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<OrderlistResponeInfo>>() {};
                mActivityHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            OrderlistRequestInfo info = new OrderlistRequestInfo();
            info.OrderStatus = type;
            info.lastOrderId = id;
            info.UCID = LoginManager.getInstance().getUCID();
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityHttpHelper.UpdateUIDataListener(iuiDataListener);
            mActivityHttpHelper.sendPostRequest(HttpConstants.app_order_list, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates an order for the logged-in user; only the UCID is sent, and the reply is parsed as
     * OrderInfoRespone.
     */
    @Override
    public void sendGetAddRequest(IUIDataListener iuiDataListener) {
        try {
            if (mActivityADDHttpHelper == null) {
                TypeToken<BaseResultWrapper<OrderInfoRespone>> typeToken = new TypeToken<BaseResultWrapper<OrderInfoRespone>>() {};
                mActivityADDHttpHelper = new ActivityHttpHelper<>(typeToken);
            } CreateOrderRequest info = new CreateOrderRequest();
            info.UCID = LoginManager.getInstance().getUCID();
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityADDHttpHelper.UpdateUIDataListener(iuiDataListener);
            mActivityADDHttpHelper.sendPostRequest(HttpConstants.app_create_order, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the home model's start call, no UserToken is set here, so only UCID and order id are
     * sent. The order id is logged to file and logcat first.
     */
    @Override
    public void sendStartRequest(IUIDataListener iuiDataListener, long Orderid) {
        try {
            if (mOrderStartHttpHelper == null) {
                TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>> typeToken = new TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>>() {};
                mOrderStartHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            OrderStatuAlterRequest info = new OrderStatuAlterRequest();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = Orderid;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            Log2FileUtil.writeXBYLiveLog("YSJIndexViewModel -- app_start_order:" + Orderid, true);
            CLog.i("XBYModel", "YSJIndexViewModel -- app_start_order:" + Orderid);
            mOrderStartHttpHelper.UpdateUIDataListener(iuiDataListener);
            mOrderStartHttpHelper.sendPostRequest(HttpConstants.app_start_order, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadGetNewUserWelfareToSer(IUIDataListener iuiDataListener, NewUserWelfareRequestInfo baseRequestInfo) {
        try {
            if (mActivityHttpHelper_NewUserWelfare == null) {
                TypeToken<BaseResultWrapper<NewUserWelfareResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<NewUserWelfareResponeInfo>>() {};
                mActivityHttpHelper_NewUserWelfare = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityHttpHelper_NewUserWelfare.UpdateUIDataListener(iuiDataListener);
            mActivityHttpHelper_NewUserWelfare.sendPostRequest(HttpConstants.app_receive_welfare, baseHttpRequest.toMapPrames(baseRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the list and welfare helpers are stopped; null checks skip helpers never created, and
     * the create and start helpers are left untouched.
     */
    public void destory() {
        if (mActivityHttpHelper != null) {
            mActivityHttpHelper.stopRequest();
        }
        if (mActivityHttpHelper_NewUserWelfare != null) {
            mActivityHttpHelper_NewUserWelfare.stopRequest();
        }

    }
}
