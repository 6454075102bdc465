/*
 * User feedback request: free-text content plus a type, both sent as strings.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class FeedBackRequest extends BaseRequestValueInfo {

    /**
     * FContent : FContent.反馈内容,string
     * FType : FType.类型
     */

    public String FContent;
    public String FType;

}
