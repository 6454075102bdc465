/*
 * Request bean that adds an int RoComCphNonRoot flag and a long OrderId to the base request
 * fields.
 */
package com.gallelia.ddy.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class SyncRootStautsRequest extends BaseRequestValueInfo {
    public int RoComCphNonRoot;
    public long OrderId;

}
