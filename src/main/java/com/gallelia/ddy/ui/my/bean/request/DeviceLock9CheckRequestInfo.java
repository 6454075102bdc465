package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 验证九宫格 设备锁密码
 */
public class DeviceLock9CheckRequestInfo extends BaseRequestValueInfo {

    /**
     * GraphicalPwd : GraphicalPwd.九宫格24字符串码,string
     */
    public String GraphicalPwd;
}
