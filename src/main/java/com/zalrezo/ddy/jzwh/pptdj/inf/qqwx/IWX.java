package com.zalrezo.ddy.jzwh.pptdj.inf.qqwx;

import android.content.Context;

/**
 * WeChat: registering the app and paying.
 */
public interface IWX {
    void init(Context context, String appId);

    IWXPayCallBack getIwxPayCallBack();

    void setIwxPayCallBack(IWXPayCallBack iwxPayCallBack);

    void wxPay(String partnerid, String prepayid, String noncestr, String timestamp, String myPackage, String sign);
}
