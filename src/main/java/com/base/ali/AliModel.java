package com.base.ali;

import android.app.Activity;

import com.zalrezo.ddy.jzwh.pptdj.inf.ali.AliPayCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payments. The Alipay SDK cannot be had in this build, so every payment answers unpaid:
 * the callback gets resultStatus "4000" (payment failed), on a worker thread as the SDK would.
 * Only a test may set another answer, with {@link #setResultForTest}.
 */
public class AliModel {
    private static final AliModel INSTANCE = new AliModel();

    private AliPayCallBack aliPayCallBack;
    private Map<String, String> testResult;

    private AliModel() {
    }

    public static AliModel getInstance() {
        return INSTANCE;
    }

    public void setAliPayCallBack(AliPayCallBack aliPayCallBack) {
        this.aliPayCallBack = aliPayCallBack;
    }

    /**
     * Pays an order described by the signed order string.
     */
    public void aliPay(Activity activity, String orderInfo, boolean showLoading) {
        final AliPayCallBack callBack = aliPayCallBack;
        final Map<String, String> result;
        if (testResult != null) {
            result = new HashMap<>(testResult);
        } else {
            result = new HashMap<>();
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "Alipay is not available");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onPayResult(result);
                }
            }
        }).start();
    }

    /**
     * For tests only: the result map later payments answer with; null restores "unpaid".
     */
    public void setResultForTest(Map<String, String> result) {
        testResult = result;
    }
}
