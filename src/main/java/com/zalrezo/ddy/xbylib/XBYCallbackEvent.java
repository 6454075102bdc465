/*
 * Defines the integer event codes 1 to 8 for the app cloud's init, start, timer-check and close
 * results; a received code is compared against these constants.
 */
package com.zalrezo.ddy.xbylib;

public interface XBYCallbackEvent {
    /**初始化成功*/
    public static final int XBY_INIT_SUCCESS = 1;
    /**初始化失败*/
    public static final int XBY_INIT_FAILURE = 2;
    /**启动应用云成功*/
    public static final int XBY_SDKSTART_SUCCESS = 3;
    /**启动应用云失败*/
    public static final int XBY_SDKSTART_FAILURE = 4;
    /**仅仅只是启动应用云，现在还没启动云应用*/
    public static final int XBY_SDKSTART = 5;
    /**计时校验*/
    public static final int XBY_TIMER_CHECK = 6;
    /**退出游戏*/
    public static final int XBY_CLOSE = 7;
    /**异常退出，应用云崩溃*/
    public static final int XBY_ERROR_CLOSE = 8;
}
