package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 *设置分组订单
 */

public class MobilePacketOrderResponeInfo {
}
