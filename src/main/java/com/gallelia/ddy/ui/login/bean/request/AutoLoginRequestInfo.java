package com.gallelia.ddy.ui.login.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Login/AutoLogin: the token from the last login, with the last message read time and bulletin id.
 */
public class AutoLoginRequestInfo extends BaseRequestValueInfo {
    public String AutoLoginToken;
    public long LastReadTime;
    public int BulletinId;
}
