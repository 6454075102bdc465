package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *新手福利点券
 */

public class NewUserWelfareRequestInfo extends BaseRequestValueInfo {

}
