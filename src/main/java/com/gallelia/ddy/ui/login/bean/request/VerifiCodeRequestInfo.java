package com.gallelia.ddy.ui.login.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Asks for an SMS verification code for a phone number.
 */
public class VerifiCodeRequestInfo extends BaseRequestValueInfo {
    public String PhoneNumber;
}
