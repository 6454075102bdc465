package com.zalrezo.ddy.jzwh.pptdj.inf.qqwx;

import android.content.Intent;

/**
 * What WeChat and QQ sign-in and sharing have in common. type is a share type value (1 to a
 * friend, otherwise to the timeline / Qzone).
 */
public interface IWXQQBaseModel {
    void login();

    void shareWebPage(String title, String description, String url, String imgurl, int type);

    void shareImage(String url, int type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setLoginCallBack(ILoginCallback loginCallBack);
}
