/*
 * Holds the nested response object from the Alipay result JSON; only its trade number is read.
 */
package com.gallelia.ddy.pay;

public class ZFBPayResultInfo {

    public AlipayTradePayResponse alipay_trade_app_pay_response;



    public static class AlipayTradePayResponse {
        public String out_trade_no;

    }
}
