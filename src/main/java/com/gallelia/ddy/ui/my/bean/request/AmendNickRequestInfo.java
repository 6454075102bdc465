/*
 * Request body holding the new nickname to send.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class AmendNickRequestInfo extends BaseRequestValueInfo {
    /**
     * NickName : NickName.昵称
     */
    public String NickName;
}
