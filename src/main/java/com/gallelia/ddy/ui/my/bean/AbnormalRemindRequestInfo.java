/*
 * Request value that adds an orders list of RemindRequestInfo entries to the base request fields.
 */
package com.gallelia.ddy.ui.my.bean;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;
import com.gallelia.ddy.ui.my.bean.request.RemindRequestInfo;

import java.util.ArrayList;

public class AbnormalRemindRequestInfo extends BaseRequestValueInfo
{
    public ArrayList<RemindRequestInfo> orders;
}
