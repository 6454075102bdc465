/*
 * Request bean that carries a public long DataVersion on top of the base request fields.
 */
package com.gallelia.ddy.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class AdRequestInfo extends BaseRequestValueInfo {

    public long DataVersion;

}
