/*
 * Maps the integer type codes that web pages send with native action requests to enum constants,
 * and turns constants back into codes.
 */
package com.gallelia.ddy.menum;

/**
 * Js给原生action的属性type值
 */
public enum E_WebActionInfoType {

    /**
     * 返回并刷新上一页
     */
    E_GO_BACK(100),
    /**
     * 关闭并刷新上一页(如果是静默上传,关闭并重新进入静默上传)
     */
    E_FINISH(101),
    /**
     * 打开指定URL页面，并将相关参数带入
     */
    E_APPOINT_URL(102),
    /**
     * 调用原生定义方法
     */
    E_WEB_METHOD(103),
    /**
     * 弹窗关闭选择框
     */
    E_EACH_DIALOG(104),
    /**
     * 跳转指定原生ACTIVITY
     */
    E_TO_ACTIVITY(105);

    private int mIntValue;

    private E_WebActionInfoType(int value) {
        mIntValue = value;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * Does a linear search over all constants. An unmatched code such as 999 falls back to
     * E_GO_BACK instead of returning null.
     */
    public static E_WebActionInfoType mapIntToValue(final int intValue) {
        for (E_WebActionInfoType value : E_WebActionInfoType.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return E_WebActionInfoType.E_GO_BACK;
    }

    @Override
    public String toString() {
        // Returns the code, so E_FINISH prints as "101" rather than its name.
        return String.valueOf(mIntValue);
    }

}
