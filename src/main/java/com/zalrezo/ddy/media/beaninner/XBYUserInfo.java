/*
 * Adds a new-user flag, a channel, a comment, imeType and a version code to the inherited user
 * token and order id.
 */
package com.zalrezo.ddy.media.beaninner;

import com.zalrezo.ddy.media.bean.DdyUserInfo;

public class XBYUserInfo extends DdyUserInfo {

    //新用户标记
    public boolean isNewUser;
    //用户渠道
    public String Channel;
    //渠道备注
    public String comment;
    public String imeType;
    //版本号
    public int ddyVerCode;
}
