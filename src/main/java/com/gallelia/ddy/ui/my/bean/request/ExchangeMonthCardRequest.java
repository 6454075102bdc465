/*
 * Request to redeem an exchange code against an order given as a long.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

/**
 * 兑换月卡
 */
public class ExchangeMonthCardRequest extends BaseRequestValueInfo {
    public long OrderID;
    public String ExchangeCode;
}
