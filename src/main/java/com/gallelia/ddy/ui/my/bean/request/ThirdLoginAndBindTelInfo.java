package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Filled in part by PhoneBingExtraInfo.setInfo; MobilePhone and SMSVerifyCode are set separately.
 */
public class ThirdLoginAndBindTelInfo extends BaseRequestValueInfo {


    /**
     * MobilePhone	手机号码
     * SMSVerifyCode	短信验证码
     * OpenId	三方用户ID
     * ConnectType	1、Q_Q 2、Wechat
     * UID	微信的UnionID
     * BulletinId	公告id
     */

    public String MobilePhone;
    public String SMSVerifyCode;
    public String OpenId;
    public int ConnectType;
    public String UID;
    public int BulletinId;

}
