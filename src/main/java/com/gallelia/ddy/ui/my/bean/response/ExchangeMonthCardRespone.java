/*
 * Redemption result: the card type code and whether this was the first top-up.
 */
package com.gallelia.ddy.ui.my.bean.response;

/**
 * 兑换
 */
public class ExchangeMonthCardRespone {

    /**
     * CardType : 卡片类型,返回值参照：0（6折卡-未启用）,1（体验卡-未启用）,2（白板卡）,3（月卡）,4（季卡）
     * IsFirstPay : 是否是第一次充值,bool,
     */

    public int CardType;
    public boolean IsFirstPay;
}
