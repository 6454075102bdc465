/*
 * Wraps the cloud-phone order HTTP calls and turns each server reply into one onSuccess or onFail
 * call on the caller's DdyOrderContract.Callback. Each public method builds a fresh
 * HttpRequestModel and handles the result in an anonymous IUIDataListener, treating code 1 as the
 * only success code. Start and replace replies are checked for stream fields; non-ANBOX devices
 * succeed at once, while ANBOX devices go on to a second request. That second step reuses stream
 * data saved in EncodeServiceManager when the order has some. setEncodeService then turns the
 * stream data into the pull-stream parameters.
 */
package com.zalrezo.ddysdk.order;

import android.text.TextUtils;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.zalrezo.ddysdk.order.base.bean.OrderSteamServerRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;
import com.zalrezo.ddysdk.order.base.manager.EncodeServiceManager;
import com.zalrezo.ddysdk.order.base.model.HttpRequestModel;

/**
 * 云手机订单相关接口
 **/
public class DdyOrderHelperEx {
    /**
     * Lazily created shared instance, set on the first getInstance call and kept for the process
     * after that.
     */
    private static DdyOrderHelperEx mDdyOrderAPI;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private DdyOrderHelperEx() {

    }

    /**
     * Creates the instance on first use and returns the same object on every later call; the check
     * and assignment are not synchronized.
     */
    public static DdyOrderHelperEx getInstance() {
        if (null == mDdyOrderAPI) {
            mDdyOrderAPI = new DdyOrderHelperEx();
        }
        return mDdyOrderAPI;
    }

    /**
     * 订单异常业务 -- 启动订单接口
     *
     * @param orderId
     * @param busDataListener
     */
    public void requestOrderReplace(final long orderId, String ucid, String UserToken, final DdyOrderContract.Callback busDataListener) {
        CLog.i("sdk-order", "requestOrderReplace orderId=" + orderId + ",ucid=" + ucid);
        // Each call uses its own HttpRequestModel, so no request state is shared between calls on
        // this helper.
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        httpRequestModel.requestOrderReplace(orderId, ucid, UserToken, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                // Handled the same way as requestOrderStart's reply, except that ANBOX devices
                // continue with a null room key.
                BaseResultWrapper<DdyOrderStatusAlterRespone> baseResultWrapper = (BaseResultWrapper<DdyOrderStatusAlterRespone>) object;
                if (baseResultWrapper == null) {
                    CLog.e("sdk-order", "requestOrderStart wrapper == null");
                    busDataListener.onFail(DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_NULL, "wrapper == null");
                } else if (baseResultWrapper.code == 1) {
                    DdyOrderStatusAlterRespone item = baseResultWrapper.data;
                    // A success reply still fails if either the pull-stream URL or the device TCP
                    // host is empty, and the return keeps onSuccess from also being called.
                    if (TextUtils.isEmpty(item.PullStreamTcpUrl) || TextUtils.isEmpty(item.DeviceTcpHost)) {
                        busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), "订单信息错误");
                        return;
                    }
                    if (item.YunDeviceType == 2) {//如果是ANBOX
                        requestOrderAnboxStart(item, null, busDataListener);
                    } else {//其他类型连接
                        // For non-ANBOX devices the device TCP host itself is handed back as the
                        // pull-stream parameter.
                        item.PullStreamParam = item.DeviceTcpHost;
                        busDataListener.onSuccess(item);
                    }
                } else {
                    // Any code other than 1 is mapped through DdyOrderErrorConstants.valueOf and
                    // passed on with the server's message.
                    busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                CLog.e("sdk-order", "requestOrderStart uiDataError=" + error);
                // A null exception or one without a message is reported with an empty string
                // instead of null.
                busDataListener.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, error != null && error.getMessage() != null ? error.getMessage() : "");
            }
        });
    }

    /**
     * 订单异常业务 -- 人工客服复位
     *
     * @param orderId
     * @param busDataListener
     */
    public void requestManualOrderReplace(final long orderId, String ucid, String UserToken, final DdyOrderContract.Callback busDataListener) {
        CLog.i("sdk-order", "requestManualOrderReplace orderId=" + orderId + ",ucid=" + ucid);
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        httpRequestModel.requestManualOrderReplace(orderId, ucid, UserToken, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                // Unlike the start reply, the data is passed through unchecked and untyped, so the
                // callback receives whatever object the wrapper holds.
                BaseResultWrapper baseResultWrapper = (BaseResultWrapper) object;
                if (baseResultWrapper == null) {
                    CLog.e("sdk-order", "requestManualOrderReplace wrapper == null");
                    busDataListener.onFail(DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_NULL, "wrapper == null");
                } else if (baseResultWrapper.code == 1) {
                    busDataListener.onSuccess(baseResultWrapper.data);
                } else {
                    CLog.e("sdk-order", "requestManualOrderReplace onFail  code=" + baseResultWrapper.code);
                    busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                CLog.e("sdk-order", "requestManualOrderReplace uiDataError=" + error);
                busDataListener.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, error != null && error.getMessage() != null ? error.getMessage() : "");
            }
        });
    }

    /**
     * 启动订单
     *
     * @param orderId
     * @param busDataListener
     */
    public void requestOrderStart(long orderId, String ucid, String userToken, String DeviceToken,String roomKey, final DdyOrderContract.Callback busDataListener) {
        CLog.i("sdk-order", "requestOrderStart orderId=" + orderId + ",ucid=" + ucid);
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        // roomKey is not sent with this request; it is only used later if the device turns out to
        // be ANBOX.
        httpRequestModel.requestOrderStart(orderId, ucid, userToken,DeviceToken, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<DdyOrderStatusAlterRespone> baseResultWrapper = (BaseResultWrapper<DdyOrderStatusAlterRespone>) object;
                if (baseResultWrapper == null) {
                    CLog.e("sdk-order", "requestOrderStart wrapper == null");
                    busDataListener.onFail(DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_NULL, "wrapper == null");
                } else if (baseResultWrapper.code == 1) {
                    DdyOrderStatusAlterRespone item = baseResultWrapper.data;
                    if (TextUtils.isEmpty(item.PullStreamTcpUrl) || TextUtils.isEmpty(item.DeviceTcpHost)) {
                        busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), "订单信息错误");
                        return;
                    }
                    if (item.YunDeviceType == 2) {//如果是ANBOX
                        // The callback is not called here; requestOrderAnboxStart or
                        // setEncodeService reports the result once the ANBOX stream data is
                        // available.
                        requestOrderAnboxStart(item, roomKey, busDataListener);
                    } else {//其他类型连接
                        item.PullStreamParam = item.DeviceTcpHost;
                        busDataListener.onSuccess(item);
                    }
                } else {
                    busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                CLog.e("sdk-order", "requestOrderStart uiDataError=" + error);
                busDataListener.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, error != null && error.getMessage() != null ? error.getMessage() : "");
            }
        });
    }

    /**
     * 启动订单接口, ANBOX后续接口
     *
     * @param org
     * @param busDataListener
     */
    private void requestOrderAnboxStart(final DdyOrderStatusAlterRespone org, String roomKey, final DdyOrderContract.Callback busDataListener) {
        // If the manager reports saved stream data for this order id, the saved data is used and
        // no second network request is made.
        if (EncodeServiceManager.getInstance().haveSaveData(org.OrderId)) {
            setEncodeService(EncodeServiceManager.getInstance().getOrderStreamData(), org, busDataListener);
        } else {
            HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.sendStartAnboxRequest(new IUIDataListener() {
                @Override
                public void uiDataSuccess(Object object) {
                    BaseResultWrapper<OrderSteamServerRespone> baseResultWrapper =
                            (BaseResultWrapper<OrderSteamServerRespone>) object;
                    // Only a non-null wrapper with code 1 reaches setEncodeService; a null wrapper
                    // is reported as DOE_EXCEPTION with an empty message.
                    if (baseResultWrapper != null && baseResultWrapper.code == 1) {
                        OrderSteamServerRespone item = baseResultWrapper.data;
                        // The reply is saved under the order id before it is used, so a later
                        // start of the same order takes the saved branch above.
                        EncodeServiceManager.getInstance().setOrderStreamData(org.OrderId, item);
                        setEncodeService(item, org, busDataListener);
                    } else if (baseResultWrapper != null) {
                        busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
                    } else {
                        busDataListener.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, "");
                    }
                }

                @Override
                public void uiDataError(Exception error) {
                    CLog.e("sdk-order", "requestOrderAnboxStart uiDataError=" + error);
                    busDataListener.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, error != null && error.getMessage() != null ? error.getMessage() : "");
                }
            }, org, roomKey);
        }
    }

    private void setEncodeService(OrderSteamServerRespone item, final DdyOrderStatusAlterRespone org, final DdyOrderContract
            .Callback busDataListener) {
        // The stream fields are set on a new response object built from org, not on the org
        // reference the caller passed in.
        DdyOrderStatusAlterRespone ddyOrderStatusAlterRespone = new DdyOrderStatusAlterRespone(org);
        ddyOrderStatusAlterRespone.PullStreamTcpUrl = item.AnboxStreamUrl;//ANBOX拉流地址
        ddyOrderStatusAlterRespone.ProxyUrl = item.ProxyUrl;//代理链接
        // H265 is flagged only for ServerType 4; other values leave isH265 false.
        ddyOrderStatusAlterRespone.isH265 = item.ServerType == 4;//H265
        String IPArgS = "";
        // ServerType 1 selects the HD argument string, and every other value, including 4, falls
        // back to the SD one.
        if (item.ServerType == 1) {//高清
            IPArgS = ddyOrderStatusAlterRespone.HDIPArg;
        } else {//标清
            IPArgS = ddyOrderStatusAlterRespone.SDIPArg;
        }
        String pullStreamParam = "";
        if (!TextUtils.isEmpty(IPArgS)) {
            // The argument string is split on a literal pipe, which must be escaped because split
            // takes a regular expression.
            String[] ipArgs = IPArgS.split("\\|");
            // At least three parts are needed. For example, "h|p|u" gives "h:p|u", and parts after
            // the third are ignored. "h|p" leaves the parameter empty, which leads to onFail
            // below.
            if (ipArgs.length > 2) {
                String sIp = ipArgs[0] + ":" + ipArgs[1];
                String upIp = ipArgs[2];
                pullStreamParam = sIp + "|" + upIp;
            }
        }
        //如果pullStreamParam为空可能是高清标清参数错误或获取IP地址时错误
        if (TextUtils.isEmpty(pullStreamParam)) {
            // An empty parameter covers both an empty argument string and one with fewer than
            // three parts, and the message carries the ServerType and the raw argument string for
            // diagnosis.
            busDataListener.onFail(DdyOrderErrorConstants.DOE_ORDER_SERVERTYPE, "ServerType ==" + item.ServerType + " IPArg ==" + IPArgS);
        } else {
            ddyOrderStatusAlterRespone.PullStreamParam = pullStreamParam;//拉流参数
            busDataListener.onSuccess(ddyOrderStatusAlterRespone);
        }
    }

    /**
     * 功能说明：重试数据恢复
     *
     * @param orderId
     * @param busDataListener
     */
    public void requestRetryDataRecovery(final long orderId, String ucid, String UserToken, final DdyOrderContract.Callback busDataListener) {
        CLog.i("sdk-order", "requestRetryDataRecovery orderId=" + orderId + ",ucid=" + ucid);
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        httpRequestModel.requestRetryDataRecovery(orderId, ucid, UserToken, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                // Follows the same pattern as requestManualOrderReplace: a null wrapper, a success
                // and a failure code each end in a single callback.
                BaseResultWrapper baseResultWrapper = (BaseResultWrapper) object;
                if (baseResultWrapper == null) {
                    CLog.e("sdk-order", "requestRetryDataRecovery wrapper == null");
                    busDataListener.onFail(DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_NULL, "wrapper == null");
                } else if (baseResultWrapper.code == 1) {
                    busDataListener.onSuccess(baseResultWrapper.data);
                } else {
                    CLog.e("sdk-order", "requestRetryDataRecovery onFail  code=" + baseResultWrapper.code);
                    busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                CLog.e("sdk-order", "requestRetryDataRecovery uiDataError=" + error);
                busDataListener.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, error != null && error.getMessage() != null ? error.getMessage() : "");
            }
        });
    }

    /**
     * 功能说明：订单锁定状态、尝试修复
     *
     * @param orderId
     * @param busDataListener
     */
    public void requestAttemptRepair(final long orderId, String ucid, String UserToken, final DdyOrderContract.Callback busDataListener) {
        CLog.i("sdk-order", "requestAttemptRepair orderId=" + orderId + ",ucid=" + ucid);
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        httpRequestModel.requestAttemptRepair(orderId, ucid, UserToken, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                // Lock repair replies are forwarded untyped like the other maintenance calls, so
                // the caller must know what the data object holds.
                BaseResultWrapper baseResultWrapper = (BaseResultWrapper) object;
                if (baseResultWrapper == null) {
                    CLog.e("sdk-order", "requestAttemptRepair wrapper == null");
                    busDataListener.onFail(DdyOrderErrorConstants.DOE_NET_WRAPPER_CODE_NULL, "wrapper == null");
                } else if (baseResultWrapper.code == 1) {
                    busDataListener.onSuccess(baseResultWrapper.data);
                } else {
                    CLog.e("sdk-order", "requestAttemptRepair onFail  code=" + baseResultWrapper.code);
                    busDataListener.onFail(DdyOrderErrorConstants.valueOf(baseResultWrapper.code), baseResultWrapper.msg);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                CLog.e("sdk-order", "requestAttemptRepair uiDataError=" + error);
                busDataListener.onFail(DdyOrderErrorConstants.DOE_EXCEPTION, error != null && error.getMessage() != null ? error.getMessage() : "");
            }
        });
    }
}
