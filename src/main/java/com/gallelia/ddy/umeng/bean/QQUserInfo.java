package com.gallelia.ddy.umeng.bean;

/**
 * A QQ sign-in: the access token of the login, then the ids from oauth2.0/me.
 */
public class QQUserInfo {
    public String access_token;
    public String client_id;
    public String openid;
    public String unionid;
}
