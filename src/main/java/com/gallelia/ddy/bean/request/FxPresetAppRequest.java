/*
 * Request bean that adds a public long OrderId to the base request fields.
 */
package com.gallelia.ddy.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class FxPresetAppRequest extends BaseRequestValueInfo {
    public long OrderId;
}
