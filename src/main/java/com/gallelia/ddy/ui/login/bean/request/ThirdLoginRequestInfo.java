package com.gallelia.ddy.ui.login.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * Login/ThirdExists and Login/ThirdLogin: ConnectType 2 is QQ, 4 WeChat; OpenId and UID (the
 * union id) come from that sign-in.
 */
public class ThirdLoginRequestInfo extends BaseRequestValueInfo {
    public int ConnectType;
    public String OpenId;
    public String UID;
    public int BulletinId;
}
