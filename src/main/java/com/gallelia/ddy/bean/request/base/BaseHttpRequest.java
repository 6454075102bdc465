/*
 * Empty subclass of BaseHttpReq that adds no fields or behaviour of its own.
 */
package com.gallelia.ddy.bean.request.base;

import com.zalrezo.ddy.net.bean.base.BaseHttpReq;

public class BaseHttpRequest extends BaseHttpReq {

}
