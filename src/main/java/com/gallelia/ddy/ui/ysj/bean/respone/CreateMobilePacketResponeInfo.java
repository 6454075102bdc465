package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 *创建分组ID
 */

public class CreateMobilePacketResponeInfo {
}
