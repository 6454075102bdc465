/*
 * Starts an Alipay payment through AliModel and handles its result. pay stores the success URL and
 * registers this object as the callback. onPayResult forwards the result map to a Handler, and the
 * handler parses it. On status 9000, the trade number from the result JSON is appended to the
 * stored URL and posted on the default EventBus as a WebRefreshEvent; other statuses are only
 * logged.
 */
package com.gallelia.ddy.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.base.ali.AliModel;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.jzwh.pptdj.inf.ali.AliPayCallBack;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 支付宝支付
 */
public class ZfbPay implements AliPayCallBack {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    private String url = null;

    public void pay(final Activity context, final String payInfo, String sucessUrl) {
        CLog.i(ZfbPay.class.getSimpleName(), "pay(final Activity context, final String payInfo):" + payInfo);
        // The URL is kept in a field because the result arrives later through the callback. A
        // second pay call made before the first result arrives replaces it.
        this.url = sucessUrl;
        AliModel.getInstance().setAliPayCallBack(this);
        AliModel.getInstance().aliPay(context, payInfo, true);
    }

    @Override
    public void onPayResult(Map<String, String> mapResult) {
        // Posting through mHandler moves result handling onto the thread whose Looper the handler
        // bound to at construction. This means ZfbPay must be created on a thread that has a
        // Looper.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = mapResult;
        msg.arg1 = 0;
        mHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CLog.i(ZfbPay.class.getSimpleName(), "支付成功");
                        ZFBPayResultInfo zfbPayResultInfo = (ZFBPayResultInfo) JsonUtil.parsData(resultInfo, ZFBPayResultInfo.class);
                        // For out_trade_no "T1", the URL becomes url + "?OrderId=T1", and that
                        // result is stored back into the field.
                        url = url + "?OrderId=" + zfbPayResultInfo.alipay_trade_app_pay_response.out_trade_no;
                        CLog.i(ZfbPay.class.getSimpleName(), "支付成功[url]:" + url);
                        EventBus.getDefault().post(new WXPayEntryActivity.WebRefreshEvent(url));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Log.i(ZfbPay.class.getSimpleName(), "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Log.i(ZfbPay.class.getSimpleName(), "支付失败");
                        }
                    }
                    break;
                }
                // Only SDK_PAY_FLAG messages are sent to this handler, so any other code, such as
                // SDK_AUTH_FLAG, is ignored.
                default:
                    break;
            }
        }
    };
}
