/*
 * Codes and names for results and Handler messages: SDK start states, order and heartbeat events,
 * third-party SDK and TCP switching results, video quality levels held as strings, Handler message
 * keys and Intent extra names.
 */
package com.zalrezo.ddy.media.constant;

public class ResultTypeConstant {

    /**
     * Anbox状态，1：启动成功，2：启动失败
     */
    public static final int SDK_START_SUCCESS = 0x01;

    public static final int SDK_START_FAIL = 0x02;

    /**
     * Handler通信的code
     */
    public static final int ORDER_TIMEOUT = 5;

    public static final int GAME_COM_LOGIN = 3;

    public static final int CANCLE_ORDER = 4;

    /**
     * WS心跳失败的code
     */
    public static final int WEBS_HEART_FAIL = 6;

    /**
     * Anbox返回消息的code
     */
    public static final int ANBOX_RETURN_MSG = 0x20;

    /**
     * Anbox心跳的code
     */
    public static final int ANBOX_HEART = 0x21;


    public static final int SCREEN_ORIENTATION = 0x22;

    /**
     * 初始化安卓第三方（MWY的sdk）信息
     */
    public static final int MWYSDK_LOADING = 0x110;
    //第三方(MYSDK)初始化成功
    public static final int MWYSDK_START_SUCCESS = 0x111;
    //第三方(MYSDK)操作结果，主要是视频码率变化
    public static final int MWYSDK_OPERA_RESULT = 0x112;
    //第三方(MYSDK)切换设备TCP断开，需要重新建立连接
    public static final int TCP_RESULT_FAILURE = 0x113;
    //第三方(MYSDK)切换设备TCP某些原因，连接成功后的打开回调
    public static final int TCP_RESULT_ON_OPEN = 0x115;
    //第三方(MYSDK)切换设备TCP真正连接成功后发送控制信息
    public static final int TCP_RESULT_SEND_CONTROL_MSG = 0x116;
    //第三方(MYSDK)完成一次用户信息更换
    public static final int TCP_RESULT_SUCCESS = 0x114;
    /**
     * Same value as TCP_RESULT_SEND_CONTROL_MSG (0x116). A code compared against either constant
     * matches both, and Java rejects the pair as case labels in one switch.
     */
    public static final int MWYSDK_START_FAIL = 0x116;
    /**
     * Same value as TCP_RESULT_ON_OPEN (0x115), so the same matching and switch-label rule
     * applies.
     */
    public static final int WS_CONTROL_MSG = 0x115;


    //标清
    public static final String QUALIDY_STANDARD = "0";
    //高清
    public static final String QUALIDY_HEIGHT = "1";
    //超清
    public static final String QUALIDY_VERY_HEIGHT = "2";


    /**
     * 对Handler进行携带消息的key
     */
    public static final String HANDLER_KEY_TYPE = "HANDLER_KEY_TYPE";
    /**
     * Like HANDLER_KEY_TYPE, each key's string is its own name, which keeps the three keys
     * distinct.
     */
    public static final String HANDLER_KEY_TYPEMSG = "HANDLER_KEY_TYPEMSG";
    public static final String HANDLER_KEY_MSG = "HANDLER_KEY_MSG";


    /**
     * 携带参数名
     */
    public static final String INTENT_KEY_PACKAGENAME = "INTENT_KEY_PACKAGENAME";
    public static final String INTENT_KEY_PACKAGENAME_DOWANLOAD = "INTENT_KEY_PACKAGENAME_DOWANLOAD";


}
