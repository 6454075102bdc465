/*
 * Maps the two share targets to the int codes that WXModel compares share types against.
 */
package com.base.weixin.menum;

/**
 * 微信的分享类型
 */

public enum EWXShareType {

    /** 分享给朋友 */
    E_SHARE_SESSION(1),
    /** 分享到朋友圈 */
    E_SHARE_WX_ZONE(2);

    private int value;

    EWXShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
