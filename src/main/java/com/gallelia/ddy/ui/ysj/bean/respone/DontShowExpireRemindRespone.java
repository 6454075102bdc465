package com.gallelia.ddy.ui.ysj.bean.respone;

/***
 * Desc:不再提示到期
 */
public class DontShowExpireRemindRespone {
}
