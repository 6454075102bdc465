/*
 * Response for the daily welfare coupon, saying whether it was already claimed and giving a device
 * count.
 */
package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 *每日福利点券
 */

public class DailyWelfareResponeInfo {

    /**
     * IsAlreadyGet : false
     * RemainningDeviceNum : 0
     */
    public boolean IsAlreadyGet;

    public int RemainningDeviceNum;
}
