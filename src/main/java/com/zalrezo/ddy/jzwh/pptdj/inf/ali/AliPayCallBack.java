package com.zalrezo.ddy.jzwh.pptdj.inf.ali;

import java.util.Map;

/**
 * Result of an Alipay payment, as the key/value map the pay call returned.
 */
public interface AliPayCallBack {
    void onPayResult(Map<String, String> mapResult);
}
