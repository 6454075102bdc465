package com.gallelia.ddy.umeng.bean;

/**
 * WeChat's sns/oauth2/access_token reply: the user's open id and union id.
 */
public class WXUserInfo {
    public String openid;
    public String unionid;
}
