/*
 * Request bean that adds a public long LastReadTime to the base request fields.
 */
package com.gallelia.ddy.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class GetUserDataRequestInfoRequestInfo extends BaseRequestValueInfo {

    public long LastReadTime;
}
