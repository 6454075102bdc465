/*
 * Maps integer codes that say how the grouped order list should refresh to enum constants, and
 * turns constants back into codes.
 */
package com.gallelia.ddy.menum;

/**
 * 分组列表刷新的类型
 */
public enum E_WebRefreshGroupOrderListType {

    /**
     * 购买新卡
     */
    E_BUY(1),
    /**
     * 续费
     */
    E_RENEW(2),
    /**
     * 长期卡兑换
     */
    E_LONG_CARD_EXCHANGE(3),
    /**
     * 转到指定分组
     */
    E_TO_ONE_POSTION(4),
    /**
     * 打开普通列表的应用商店
     */
    E_TO_ORIGINAL_POSTION_ITEM(5),

    /**
     * This lone semicolon ends the constant list after the trailing comma.
     */
    ;

    private int mIntValue;

    private E_WebRefreshGroupOrderListType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * Unknown codes, for example 0 or 6, fall back to E_BUY instead of null.
     */
    public static E_WebRefreshGroupOrderListType mapIntToValue(
            final int intValue) {
        for (E_WebRefreshGroupOrderListType value : E_WebRefreshGroupOrderListType
                .values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return E_WebRefreshGroupOrderListType.E_BUY;
    }

    @Override
    public String toString() {
        // Returns the code, so E_RENEW becomes "2" in string concatenation.
        return String.valueOf(mIntValue);
    }

}
