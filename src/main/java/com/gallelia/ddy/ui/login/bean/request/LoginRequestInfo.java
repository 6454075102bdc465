package com.gallelia.ddy.ui.login.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Login/UserNameLogin: phone number and password, with the last message read time and bulletin id.
 */
public class LoginRequestInfo extends BaseRequestValueInfo {
    public String PhoneNumber;
    public String PassWord;
    public long LastReadTime;
    public int BulletinId;
}
