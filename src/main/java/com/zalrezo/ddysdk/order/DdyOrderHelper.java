package com.zalrezo.ddysdk.order;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.ddysdk.order.base.model.HttpRequestModel;

/**
 * 云手机订单相关接口: detail, reboot, reset and root of one order. DdyOrderHelperEx holds the
 * start and exception requests. Replies with code 1 go to onSuccess, other codes to onFail with
 * DdyOrderErrorConstants.valueOf(code) and the server's message.
 */
public class DdyOrderHelper {
    private static DdyOrderHelper mDdyOrderAPI;

    private DdyOrderHelper() {

    }

    public static DdyOrderHelper getInstance() {
        if (null == mDdyOrderAPI) {
            mDdyOrderAPI = new DdyOrderHelper();
        }
        return mDdyOrderAPI;
    }

    /**
     * 订单详情; the result is the order's OrderInfoRespone.
     */
    public void requestOrderDetail(long orderId, String ucid, String deviceToken, String userToken, final DdyOrderContract.TCallback<DdyOrderInfo> callback) {
        CLog.i("sdk-order", "requestOrderDetail orderId=" + orderId + ",ucid=" + ucid);
        new HttpRequestModel().requestOrderDetail(orderId, ucid, userToken, deviceToken, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<DdyOrderInfo> baseResultWrapper = (BaseResultWrapper<DdyOrderInfo>) object;
                if (baseResultWrapper == null) {
                    CLog.e("sdk-order", "requestOrderDetail wrapper == null");
                    callback.onFail(DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_NULL, "wrapper == null");
                } else if (baseResultWrapper.code == 1) {
                    callback.onSuccess(baseResultWrapper.data);
                } else {
                    callback.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                CLog.e("sdk-order", "requestOrderDetail uiDataError=" + error);
                callback.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, errorMessage(error));
            }
        });
    }

    /**
     * 重启
     */
    public void requestOrderReboot(long orderId, String ucid, String deviceToken, String userToken, DdyOrderContract.Callback callback) {
        CLog.i("sdk-order", "requestOrderReboot orderId=" + orderId + ",ucid=" + ucid);
        new HttpRequestModel().requestOrderReboot(orderId, ucid, userToken, deviceToken, new ResultListener("requestOrderReboot", callback));
    }

    /**
     * 重置
     */
    public void requestOrderReset(long orderId, String ucid, String deviceToken, String userToken, DdyOrderContract.Callback callback) {
        CLog.i("sdk-order", "requestOrderReset orderId=" + orderId + ",ucid=" + ucid);
        new HttpRequestModel().requestOrderReset(orderId, ucid, userToken, deviceToken, new ResultListener("requestOrderReset", callback));
    }

    /**
     * 切换 root: isRoot true roots the device, false unroots it.
     */
    public void requestOrderRoot(long orderId, String ucid, String deviceToken, String userToken, boolean isRoot, DdyOrderContract.Callback callback) {
        CLog.i("sdk-order", "requestOrderRoot orderId=" + orderId + ",isRoot=" + isRoot);
        new HttpRequestModel().requestOrderRoot(orderId, ucid, userToken, deviceToken, isRoot, new ResultListener("requestOrderRoot", callback));
    }

    private static String errorMessage(Exception error) {
        return error != null && error.getMessage() != null ? error.getMessage() : "";
    }

    /**
     * Turns a plain reply into the Callback: onSuccess(data) for code 1, onFail otherwise.
     */
    private static class ResultListener implements IUIDataListener {
        private final String name;
        private final DdyOrderContract.Callback callback;

        ResultListener(String name, DdyOrderContract.Callback callback) {
            this.name = name;
            this.callback = callback;
        }

        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper baseResultWrapper = (BaseResultWrapper) object;
            if (baseResultWrapper == null) {
                CLog.e("sdk-order", name + " wrapper == null");
                callback.onFail(DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_NULL, "wrapper == null");
            } else if (baseResultWrapper.code == 1) {
                callback.onSuccess(baseResultWrapper.data);
            } else {
                CLog.e("sdk-order", name + " onFail code=" + baseResultWrapper.code);
                callback.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
            }
        }

        @Override
        public void uiDataError(Exception error) {
            CLog.e("sdk-order", name + " uiDataError=" + error);
            callback.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, errorMessage(error));
        }
    }
}
