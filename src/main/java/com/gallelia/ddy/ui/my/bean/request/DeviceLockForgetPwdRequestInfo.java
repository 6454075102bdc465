/*
 * Request for the forgotten device-lock password flow, sending the phone number and the SMS
 * verification code received on it.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class DeviceLockForgetPwdRequestInfo extends BaseRequestValueInfo {


    /**
     * PhoneNumber : PhoneNumber.手机号码,string
     * SMSVerifyCode : SMSVerifyCode.短信验证码,string
     */

    public String PhoneNumber;
    public String SMSVerifyCode;

}
