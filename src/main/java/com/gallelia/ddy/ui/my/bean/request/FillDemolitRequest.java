/*
 * Request for the screen-recording upload, sending the demo URL, the app name and the reason for
 * the demonstration.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 录屏上传
 */
public class FillDemolitRequest extends BaseRequestValueInfo {


    /**
     * DemoUrl : DemoUrl.演示地址,string
     * DemoReason : DemoReason.演示原由,string
     */

    public String DemoUrl;
    public String AppName;
    public String DemoReason;

}
