package com.gallelia.ddy.ui.login.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * FindPassword/ChangePwd: phone number, SMS code and the new password.
 */
public class ForgetPwdRequestInfo extends BaseRequestValueInfo {
    public String PhoneNumber;
    public String PassWord;
    public String SMSVerifyCode;
}
