// Stand-in for the lcardy payment SDK (a billing service), which is not served. No payment can be
// made through it: a pay request answers unpaid.
package com.lcardy.pay.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lcardy.pay.bean.RequestMsg;

/**
 * The SDK's pay page. The billing service cannot be reached here, so a payment is never made: the
 * user is told that the order stays unpaid, and no paid state ever reaches the web page.
 */
public class PayDialogInfo {
    private final Activity activity;
    private RequestMsg msg;

    public PayDialogInfo(Activity activity) {
        this.activity = activity;
    }

    public void setMsg(RequestMsg msg) {
        this.msg = msg;
    }

    public void unifiedH5Pay(RequestMsg msg) {
        this.msg = msg;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "支付服务不可用，订单未支付", Toast.LENGTH_LONG).show();
            }
        });
    }
}
