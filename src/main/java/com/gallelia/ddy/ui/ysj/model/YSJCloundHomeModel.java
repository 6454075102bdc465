/*
 * Model for a cloud-device home page that turns order actions into server calls. Each HTTP method
 * lazily creates its own ActivityHttpHelper, typed to the response it expects. It then builds a
 * request bean stamped with the logged-in UCID from LoginManager, points the helper at the
 * caller's IUIDataListener and posts the bean as form parameters with the shared post timeout.
 * sendNoticeRequest works differently: it opens a ControlSocket to a device host, sends a
 * GetNoticeInfo command and parses the URL-decoded reply into a ShellUtils.CommandResult. The JSON
 * success text from that result reaches the listener on the caller's Handler thread, and sockets
 * are kept per host in a synchronized map. Exceptions thrown while building or sending are printed
 * and swallowed, so the caller's listener is not notified from here.
 */
package com.gallelia.ddy.ui.ysj.model;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ShellUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.Log2FileUtil;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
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
import com.gallelia.ddy.ui.ysj.bean.OrderNoticeInfo;
import com.gallelia.ddy.ui.ysj.bean.request.AlterDisRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.DeleteOrderRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.request.DontShowExpireRemindRequest;
import com.gallelia.ddy.ui.ysj.bean.request.OrderDetailRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.AlterDIsOrderResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.DeleteOrederRespone;
import com.gallelia.ddy.ui.ysj.bean.respone.DontShowExpireRemindRespone;
import com.gallelia.ddy.ui.ysj.bean.respone.HookLogInfo;
import com.gallelia.ddy.ui.ysj.contract.YSJCloundHomepageContract;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YSJCloundHomeModel implements YSJCloundHomepageContract.IModel {
    /**
     * One helper per endpoint, created on first use and then reused; later calls only swap in the
     * new listener before posting, so a helper reports to the listener of its most recent call.
     */
    private ActivityHttpHelper mActivityHttpHelper;
    private ActivityHttpHelper mOrderStartHttpHelper;
    private ActivityHttpHelper mOrderStopHttpHelper;
    private ActivityHttpHelper mOrderDetailHttpHelper;
    private ActivityHttpHelper mOrderLogHttpHelper;
    private ActivityHttpHelper mOrderResetHttpHelper;
    private ActivityHttpHelper mOrdedeleteHttpHelper;
    private ActivityHttpHelper mOrdeDontShowExpireRemind;
    /**
     * Unlike the fields above, this helper is declared with its response type, so its payload
     * stays an untyped Object.
     */
    private ActivityHttpHelper<BaseResultWrapper<Object>> mActivityHttpHelperDelteExpireOrder;


    /**
     * Posts UCID, order id and the caller's remark to app_alter_dis_order and expects an
     * AlterDIsOrderResponeInfo payload.
     */
    @Override
    public void sendGetRequest(IUIDataListener iuiDataListener, long Orderid, String remake) {
        try {
            if (mActivityHttpHelper == null) {
                TypeToken<BaseResultWrapper<AlterDIsOrderResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<AlterDIsOrderResponeInfo>>() {};
                mActivityHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            AlterDisRequestInfo info = new AlterDisRequestInfo();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = Orderid;
            info.Remark = remake;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // The listener must be set before sending, because the helper is shared across calls
            // and would otherwise deliver this response to the previous caller.
            mActivityHttpHelper.UpdateUIDataListener(iuiDataListener);
            mActivityHttpHelper.sendPostRequest(HttpConstants.app_alter_dis_order, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends UCID, user token and order id to app_detail_order and expects an OrderInfoRespone
     * payload.
     */
    @Override
    public void sendOrderDetialRequest(IUIDataListener iuiDataListener, long Orderid) {
        try {
            if (mOrderDetailHttpHelper == null) {
                TypeToken<BaseResultWrapper<OrderInfoRespone>> typeToken = new TypeToken<BaseResultWrapper<OrderInfoRespone>>() {};
                mOrderDetailHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            // With no stored UCID the request is skipped entirely and the listener receives
            // nothing, so a logged-out caller must not wait on this callback.
            if (!TextUtils.isEmpty(LoginManager.getInstance().getUCID())) {
                OrderDetailRequestInfo info = new OrderDetailRequestInfo();
                info.UCID = LoginManager.getInstance().getUCID();
                info.UserToken = LoginManager.getInstance().getUserToken();
                info.OrderId = Orderid;
                BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
                mOrderDetailHttpHelper.UpdateUIDataListener(iuiDataListener);
                mOrderDetailHttpHelper.sendPostRequest(HttpConstants.app_detail_order, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the user token from the caller rather than from LoginManager, and writes the order id
     * to the live log file and logcat before posting.
     */
    @Override
    public void sendStartRequest(IUIDataListener iuiDataListener, long Orderid, String userToken) {
        try {
            if (mOrderStartHttpHelper == null) {
                TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>> typeToken = new TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>>() {};
                mOrderStartHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            OrderStatuAlterRequest info = new OrderStatuAlterRequest();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = Orderid;
            info.UserToken = userToken;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            Log2FileUtil.writeXBYLiveLog("YSJCloudHomeModel -- app_start_order:" + Orderid, true);
            CLog.i("XBYModel", "YSJCloudHomeModel -- app_start_order:" + Orderid);
            mOrderStartHttpHelper.UpdateUIDataListener(iuiDataListener);
            mOrderStartHttpHelper.sendPostRequest(HttpConstants.app_start_order, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request bean and response type as the start call, but no UserToken is set, so only UCID
     * and order id are sent.
     */
    @Override
    public void sendStopRequest(IUIDataListener iuiDataListener, long Orderid) {
        try {
            if (mOrderStopHttpHelper == null) {
                TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>> typeToken = new TypeToken<BaseResultWrapper<DdyOrderStatusAlterRespone>>() {};
                mOrderStopHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            OrderStatuAlterRequest info = new OrderStatuAlterRequest();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = Orderid;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mOrderStopHttpHelper.UpdateUIDataListener(iuiDataListener);
            mOrderStopHttpHelper.sendPostRequest(HttpConstants.app_stop_order, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the status-change request bean (UCID and order id) for ORDER_LOG, whose payload is
     * parsed as a list of HookLogInfo.
     */
    @Override
    public void sendLogRequest(IUIDataListener iuiDataListener, long Orderid) {
        try {
            if (mOrderLogHttpHelper == null) {
                TypeToken<BaseResultWrapper<List<HookLogInfo>>> typeToken = new TypeToken<BaseResultWrapper<List<HookLogInfo>>>() {};
                mOrderLogHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            OrderStatuAlterRequest info = new OrderStatuAlterRequest();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = Orderid;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mOrderLogHttpHelper.UpdateUIDataListener(iuiDataListener);
            mOrderLogHttpHelper.sendPostRequest(HttpConstants.ORDER_LOG, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Device host to its current notice socket. Every access shown synchronizes on the map itself,
     * and at most one socket per host is registered at a time.
     */
    private Map<String, ControlSocket> mOrderNoticeSockets = new HashMap<>();
    /**
     * An empty host fails at once: error and then finish are reported and no socket is created.
     */
    @Override
    public void sendNoticeRequest(Handler handler, YSJCloundHomepageContract.IModel.IOrderNoticeLisener lisener, String deviceHost) {
        Log.d("GetNoticeInfo", "sendNoticeRequest " + deviceHost);
        if (TextUtils.isEmpty(deviceHost)) {
            lisener.error();
            lisener.finish();
        } else {
            // Any earlier socket for the same host is closed and dropped first, so only the newest
            // request for a host stays registered.
            synchronized (mOrderNoticeSockets) {
                if (mOrderNoticeSockets.containsKey(deviceHost)) {
                    mOrderNoticeSockets.get(deviceHost).close();
                    mOrderNoticeSockets.remove(deviceHost);
                    LogUtils.iTag("GetNoticeInfo", "close " + deviceHost);
                }
            }

            // The socket is built outside the lock and only registered at the end of this method,
            // so a callback that fires before registration finds no map entry to close.
            ControlSocket orderNoticeSocket = new ControlSocket(deviceHost, "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
                @Override
                public void onConnected(ControlSocket controlSocket) {
                    // Exactly one command, GetNoticeInfo with an empty payload, is sent once the
                    // connection is up.
                    controlSocket.sendMsg("GetNoticeInfo", "");
                }

                @Override
                public void onSended(ControlSocket controlSocket) {

                }

                // Closes whatever socket is registered for this host; the map entry itself stays
                // until the next request for the host replaces it.
                @Override
                public void onFailure(ControlSocket controlSocket, String error) {
                    synchronized (mOrderNoticeSockets) {
                        if (mOrderNoticeSockets.containsKey(deviceHost)) {
                            mOrderNoticeSockets.get(deviceHost).close();
                        }
                    }
                    lisener.finish();
                    LogUtils.eTag("GetNoticeInfo", "onFailure " + error);
                }

                @Override
                public void onClosed(String s) {
                    lisener.finish();
                }

                @Override
                public void onMessage(CommandResponseInfo responseInfo, ControlSocket controlSocket) {
                    // The socket is closed as soon as any message arrives, making each request a
                    // single reply exchange.
                    synchronized (mOrderNoticeSockets) {
                        if (mOrderNoticeSockets.containsKey(deviceHost)) {
                            mOrderNoticeSockets.get(deviceHost).close();
                        }
                    }


                    // Replies to other commands are ignored apart from the close above.
                    if (responseInfo.command.equals("GetNoticeInfo")) {
                        try {
                            // The reply data arrives URL-encoded as UTF-8 and holds the textual
                            // form of a CommandResult.
                            String msg = URLDecoder.decode(responseInfo.data, "utf-8");
                            final ShellUtils.CommandResult cmdResult = transitionMsg(msg);
                            // 转给主线程处理
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    OrderNoticeInfo noticeInfo = JsonUtil.parsData(cmdResult.successMsg, OrderNoticeInfo.class);
                                    // A missing object or empty content counts as an error, not as
                                    // an empty notice.
                                    if (noticeInfo == null || noticeInfo.getContent().isEmpty()) {
                                        lisener.error();
                                    } else {
                                        lisener.success(noticeInfo);
                                    }
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            // Decode and parse failures go through onFailure, which closes the
                            // socket and reports finish; the finally block then reports finish
                            // again.
                            onFailure(controlSocket, e.getMessage());
                        } catch (Exception e) {
                            onFailure(controlSocket, e.getMessage());
                        } finally {
                            lisener.finish();
                        }
                    }
                }

                // Splits the "result: ... successMsg: ... errorMsg: ..." text back into a CommandResult
                private ShellUtils.CommandResult transitionMsg(String msg) {
                    // The -1 drops the single separator before "successMsg: ". For "result: 0
                    // successMsg: {"a":1} errorMsg: x", indexOf gives 10, so result is "result:
                    // 0", successMsg becomes {"a":1} and errorMsg becomes "x". A missing marker
                    // makes indexOf return -1 and substring throw, which onMessage catches.
                    String result = msg.substring(0, msg.indexOf("successMsg: ") - 1);
                    String errorMsg = msg.substring(msg.lastIndexOf("errorMsg: "));
                    String successMsg = msg.substring(msg.indexOf("successMsg: "), msg.lastIndexOf("errorMsg: ") - 1);
                    int res = 0;
                    try {
                        // The result code parsed here is not used for the success decision; that
                        // depends only on the success text.
                        res = Integer.valueOf(result.replace("result: ", ""));
                    } catch (Exception e) {
                        // keep 0 when the result is not a number
                    }
                    return new ShellUtils.CommandResult(res, successMsg.substring("successMsg: ".length()), errorMsg.substring("errorMsg: ".length()));
                }
            });

            // Registering under the lock lets later requests and this socket's own callbacks find
            // and close it.
            synchronized (mOrderNoticeSockets) {
                mOrderNoticeSockets.put(deviceHost, orderNoticeSocket);
            }
        }

    }

    /**
     * Posts UCID and order id to ORDER_Delete and expects a DeleteOrederRespone payload.
     */
    @Override
    public void sendDeleteRequest(IUIDataListener iuiDataListener, long Orderid) {
        try {
            if (mOrdedeleteHttpHelper == null) {
                TypeToken<BaseResultWrapper<DeleteOrederRespone>> typeToken = new TypeToken<BaseResultWrapper<DeleteOrederRespone>>() {};
                mOrdedeleteHttpHelper = new ActivityHttpHelper<>(typeToken);
            }
            DeleteOrderRequestInfo info = new DeleteOrderRequestInfo();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = Orderid;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mOrdedeleteHttpHelper.UpdateUIDataListener(iuiDataListener);
            mOrdedeleteHttpHelper.sendPostRequest(HttpConstants.ORDER_Delete, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts UCID and the given id as OrderId to HWYORDER_DONT_SHOW_EXPIREREMIND.
     */
    @Override
    public void sendDontShowExpireRemindRequest(IUIDataListener iuiDataListener, long id) {
        try {
            if (mOrdeDontShowExpireRemind == null) {
                TypeToken<BaseResultWrapper<DontShowExpireRemindRespone>> typeToken = new TypeToken<BaseResultWrapper<DontShowExpireRemindRespone>>() {};
                mOrdeDontShowExpireRemind = new ActivityHttpHelper<>(typeToken);
            }
            DontShowExpireRemindRequest info = new DontShowExpireRemindRequest();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = id;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mOrdeDontShowExpireRemind.UpdateUIDataListener(iuiDataListener);
            mOrdeDontShowExpireRemind.sendPostRequest(HttpConstants.HWYORDER_DONT_SHOW_EXPIREREMIND, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteExpireOrder(IUIDataListener iuiDataListener, long id) {
        try {
            if (mActivityHttpHelperDelteExpireOrder == null) {
                TypeToken<BaseResultWrapper<Object>> typeToken = new TypeToken<BaseResultWrapper<Object>>() {};
                mActivityHttpHelperDelteExpireOrder = new ActivityHttpHelper<>(typeToken);
            }
            DontShowExpireRemindRequest info = new DontShowExpireRemindRequest();
            info.UCID = LoginManager.getInstance().getUCID();
            info.OrderId = id;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityHttpHelperDelteExpireOrder.UpdateUIDataListener(iuiDataListener);
            mActivityHttpHelperDelteExpireOrder.sendPostRequest(HttpConstants.HWYORDER_DELETE_EXPIRE_ORDER, baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
