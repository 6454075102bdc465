package com.gallelia.ddy.pay;

import android.app.Activity;

import com.base.weixin.WXModel;
import com.zalrezo.ddy.base.utils.CLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat payment from the pay web page: the page's prepay request JSON (partnerid, prepayid,
 * noncestr, timestamp, package, sign) goes to WeChat through WXModel.
 */
public class WXPay {
    private final Activity activity;

    public WXPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called from the web page's JS bridge thread; the request is sent from the main thread.
     */
    public void wxPay(String payRequestJson, final String payMark) {
        final JSONObject request;
        try {
            request = new JSONObject(payRequestJson);
        } catch (JSONException e) {
            CLog.e(WXPay.class.getSimpleName(), "bad pay request: " + payRequestJson);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CLog.i(WXPay.class.getSimpleName(), "wxPay " + payMark);
                WXModel.getInstance().wxPay(request.optString("partnerid"), request.optString("prepayid"),
                        request.optString("noncestr"), request.optString("timestamp"),
                        request.optString("package"), request.optString("sign"));
            }
        });
    }
}
