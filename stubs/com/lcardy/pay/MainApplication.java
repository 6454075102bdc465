// Stand-in for the lcardy payment SDK (a billing service), which is not served. No payment can be
// made through it: a pay request answers unpaid.
package com.lcardy.pay;

/**
 * Pay-type names of the SDK: the bank codes the web order carries, and the trade types they map to.
 */
public class MainApplication {
    public static final String PAY_WX_BACODE_APP = "WXAPP";
    public static final String PAY_WX_APP = "wx_app";
    public static final String PAY_ZFB_BACODE_APP = "ZFBAPP";
    public static final String PAY_ZFB_APP = "zfb_app";
}
