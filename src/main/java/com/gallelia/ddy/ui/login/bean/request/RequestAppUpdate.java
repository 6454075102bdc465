package com.gallelia.ddy.ui.login.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * App/AppUpdate: carries only the base fields.
 */
public class RequestAppUpdate extends BaseRequestValueInfo {
}
