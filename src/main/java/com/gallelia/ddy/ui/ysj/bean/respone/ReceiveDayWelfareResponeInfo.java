package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 *领取每日福利点券
 */

public class ReceiveDayWelfareResponeInfo  {
    /**
     * 0 failed to get, 1 got it, 2 already claimed earlier.
     */
    public int CardType;//	0获取失败 1获取成功2已领取
}
