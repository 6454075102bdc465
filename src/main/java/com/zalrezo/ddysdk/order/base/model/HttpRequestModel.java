package com.zalrezo.ddysdk.order.base.model;

import android.text.TextUtils;

import com.zalrezo.ddy.net.bean.base.BaseHttpReq;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderStatuAlterRequest;
import com.zalrezo.ddysdk.order.base.bean.OrderSteamServerRespone;
import com.zalrezo.ddysdk.order.base.constants.HttpStreamServerConstans;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the order SDK's requests. Every request names the order (OrderId) with the user's UCID
 * and UserToken; the listener gets the parsed BaseResultWrapper on the main thread.
 */
public class HttpRequestModel {

    /**
     * 订单详情, data is an OrderInfoRespone
     */
    public void requestOrderDetail(long orderId, String ucid, String userToken, String deviceToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper<OrderInfoRespone>>() {
        }, new HttpStreamServerConstans().order_detail, orderParams(orderId, ucid, userToken, deviceToken), listener);
    }

    /**
     * 启动订单, data is a DdyOrderStatusAlterRespone
     */
    public void requestOrderStart(long orderId, String ucid, String userToken, String deviceToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>>() {
        }, new HttpStreamServerConstans().order_start, orderParams(orderId, ucid, userToken, deviceToken), listener);
    }

    /**
     * 重启订单设备
     */
    public void requestOrderReboot(long orderId, String ucid, String userToken, String deviceToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper>() {
        }, new HttpStreamServerConstans().order_reboot, orderParams(orderId, ucid, userToken, deviceToken), listener);
    }

    /**
     * 重置订单设备
     */
    public void requestOrderReset(long orderId, String ucid, String userToken, String deviceToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper>() {
        }, new HttpStreamServerConstans().order_reset, orderParams(orderId, ucid, userToken, deviceToken), listener);
    }

    /**
     * 切换 root: sends RoComCphNonRoot, 0 to root the device and 1 to unroot it, as the order's
     * RoComCphNonRoot field reads.
     */
    public void requestOrderRoot(long orderId, String ucid, String userToken, String deviceToken, boolean isRoot, IUIDataListener listener) {
        Map<String, String> params = orderParams(orderId, ucid, userToken, deviceToken);
        params.put("RoComCphNonRoot", isRoot ? "0" : "1");
        send(new TypeToken<BaseResultWrapper>() {
        }, new HttpStreamServerConstans().order_root, params, listener);
    }

    /**
     * 异常订单更换设备, data is a DdyOrderStatusAlterRespone
     */
    public void requestOrderReplace(long orderId, String ucid, String userToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>>() {
        }, new HttpStreamServerConstans().order_replace, orderParams(orderId, ucid, userToken, null), listener);
    }

    /**
     * 人工客服复位
     */
    public void requestManualOrderReplace(long orderId, String ucid, String userToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper>() {
        }, new HttpStreamServerConstans().order_manual_replace, orderParams(orderId, ucid, userToken, null), listener);
    }

    /**
     * 重试数据恢复
     */
    public void requestRetryDataRecovery(long orderId, String ucid, String userToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper>() {
        }, new HttpStreamServerConstans().order_retry_data_recovery, orderParams(orderId, ucid, userToken, null), listener);
    }

    /**
     * 尝试修复
     */
    public void requestAttemptRepair(long orderId, String ucid, String userToken, IUIDataListener listener) {
        send(new TypeToken<BaseResultWrapper>() {
        }, new HttpStreamServerConstans().order_attempt_repair, orderParams(orderId, ucid, userToken, null), listener);
    }

    /**
     * Asks the stream server to serve an ANBOX order: sends the order id, its device host and the
     * room key when there is one; data is an OrderSteamServerRespone.
     */
    public void sendStartAnboxRequest(IUIDataListener listener, DdyOrderStatusAlterRespone order, String roomKey) {
        OrderStatuAlterRequest requestInfo = new OrderStatuAlterRequest();
        requestInfo.OrderId = order.OrderId;
        Map<String, String> params = new HashMap<>(new BaseHttpReq().toMapPrames(requestInfo));
        if (!TextUtils.isEmpty(order.DeviceTcpHost)) {
            params.put("DeviceTcpHost", order.DeviceTcpHost);
        }
        if (!TextUtils.isEmpty(roomKey)) {
            params.put("RoomKey", roomKey);
        }
        send(new TypeToken<BaseResultWrapper<OrderSteamServerRespone>>() {
        }, new HttpStreamServerConstans().start_anbox, params, listener);
    }

    /**
     * Form fields naming one order; DeviceToken is sent only when given.
     */
    private Map<String, String> orderParams(long orderId, String ucid, String userToken, String deviceToken) {
        OrderStatuAlterRequest requestInfo = new OrderStatuAlterRequest();
        requestInfo.UCID = ucid;
        requestInfo.UserToken = userToken;
        requestInfo.OrderId = orderId;
        Map<String, String> params = new HashMap<>(new BaseHttpReq().toMapPrames(requestInfo));
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("DeviceToken", deviceToken);
        }
        return params;
    }

    /**
     * One helper per request, so concurrent requests keep their own listeners.
     */
    private <T> void send(TypeToken<T> typeToken, String url, Map<String, String> params, IUIDataListener listener) {
        ActivityHttpHelper<T> httpHelper = new ActivityHttpHelper<>(typeToken);
        httpHelper.UpdateUIDataListener(listener);
        httpHelper.sendPostRequest(url, params, HttpStreamServerConstans.TIME_OUT);
    }
}
