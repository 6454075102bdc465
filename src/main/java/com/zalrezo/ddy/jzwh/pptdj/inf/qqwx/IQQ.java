package com.zalrezo.ddy.jzwh.pptdj.inf.qqwx;

import android.app.Activity;

/**
 * QQ: initialising with the activity that hosts the login, and paying.
 */
public interface IQQ {
    void init(Activity activity, String appId);

    void qqPay();
}
