package com.gallelia.ddy.ui.ysj.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 *每日福利点券
 */

public class DailyWelfareRequestInfo extends BaseRequestValueInfo {
}
