/*
 * Response type with no fields of its own; it extends the base request class.
 */
package com.gallelia.ddy.ui.my.bean.response;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class OpenLockOrderListResponeInfo extends BaseRequestValueInfo {
}
