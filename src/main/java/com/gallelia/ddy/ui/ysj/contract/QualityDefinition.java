/*
 * Maps live stream quality levels to fixed string codes, parsing a code back to its constant and
 * printing a constant as its code.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.util.Log;

/**
 * desc：直播清晰度定制
 */
public enum QualityDefinition {
    SupHigh("3000"),//超清
    High("1500"),// 高清
    Standard("1000"), // 标清
    Fluent("600"), // 流畅
    Auto("0");//自动

    public String value;

    QualityDefinition(String value) {
        this.value = value;
    }

    /**
     * Checks the input against the four non-Auto codes in turn. Any other string, including "0",
     * logs an error and returns Auto. Because equals is called on the constant's value, a null
     * input also returns Auto instead of throwing.
     */
    public static QualityDefinition parseValue(String value) {
        if (SupHigh.value.equals(value)) {
            return SupHigh;
        } else if (High.value.equals(value)) {
            return High;
        } else if (Standard.value.equals(value)) {
            return Standard;
        } else if (Fluent.value.equals(value)) {
            return Fluent;
        }
        Log.e("QualityDefinition", "error parseValue");
        return Auto;
    }

    @Override
    public String toString() {
        return value;
    }
}
