/*
 * Request to bind a phone number, carrying the number and the SMS verification code sent to it.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class PhoneBindRequestInfo extends BaseRequestValueInfo {


    /**
     * PhoneNumber : PhoneNumber.手机号码,string
     * SMSVerifyCode : SMSVerifyCode.短信验证码,string
     */

    public String PhoneNumber;
    public String SMSVerifyCode;

}
