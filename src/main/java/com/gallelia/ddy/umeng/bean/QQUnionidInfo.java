package com.gallelia.ddy.umeng.bean;

/**
 * Reply of QQ's oauth2.0/me (JSONP body): the app's client id and the user's open id and union id.
 */
public class QQUnionidInfo {
    public String client_id;
    public String openid;
    public String unionid;
}
