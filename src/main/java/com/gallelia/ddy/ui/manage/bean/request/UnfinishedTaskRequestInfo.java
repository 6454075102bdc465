/*
 * Declares no fields of its own and sends only what BaseRequestValueInfo inherits.
 */
package com.gallelia.ddy.ui.manage.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class UnfinishedTaskRequestInfo extends BaseRequestValueInfo {
}
