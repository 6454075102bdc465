package com.zalrezo.ddysdk.order.base.constants;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * Error codes of the order SDK. The DOE_NET_WRAPPER_CODE_n entries carry the server's reply code
 * n; the others are local failures with negative values, so value() never gives the success code
 * 1. A server code without an entry of its own maps to DOE_NET_WRAPPER_CODE_OTHER.
 */
public enum DdyOrderErrorConstants implements NoProGuard {

    DOE_EXCEPTION(-1),//内部异常或网络异常

    DOE_NET_WRAPPER_CODE_NULL(-2),//返回数据为空

    DOE_ORDER_SERVERTYPE(-3),//高清标清参数错误

    DOE_NET_WRAPPER_CODE_OTHER(0),//其他服务器错误码

    DOE_NET_WRAPPER_CODE_5(5),//没有时长卡

    DOE_NET_WRAPPER_CODE_10(10),//包月过期

    DOE_NET_WRAPPER_CODE_15(15),//登录失效

    DOE_NET_WRAPPER_CODE_20(20),//数据加载中

    DOE_NET_WRAPPER_CODE_21(21),//数据加载中

    DOE_NET_WRAPPER_CODE_22(22),//可修复

    DOE_NET_WRAPPER_CODE_24(24);//数据加载中

    private final int value;

    DdyOrderErrorConstants(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * The entry for a server reply code; DOE_NET_WRAPPER_CODE_OTHER when it has none.
     */
    public static DdyOrderErrorConstants valueOf(int code) {
        for (DdyOrderErrorConstants constants : values()) {
            if (constants.value > 0 && constants.value == code) {
                return constants;
            }
        }
        return DOE_NET_WRAPPER_CODE_OTHER;
    }
}
