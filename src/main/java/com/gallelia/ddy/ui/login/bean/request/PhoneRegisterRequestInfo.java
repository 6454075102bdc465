package com.gallelia.ddy.ui.login.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Register/RegByMobilePhone: phone number, SMS code, password and an optional invite code.
 */
public class PhoneRegisterRequestInfo extends BaseRequestValueInfo {
    public String PhoneNumber;
    public String PassWord;
    public String SMSVerifyCode;
    public String InviteCode;
}
