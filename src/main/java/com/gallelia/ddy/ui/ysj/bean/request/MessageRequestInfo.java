/*
 * Request body for one page of the message list, by page number and size.
 */
package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *获取消息列表
 */

public class MessageRequestInfo extends BaseRequestValueInfo {

        public int CurrentPage;//	页码
        public int PageSize;//	每页数量
}
