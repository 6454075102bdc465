/*
 * Integer codes for request sources, request types, control types and server response codes, plus
 * timeout and size limits, shared as compile-time constants.
 */
package com.zalrezo.ddy.media.constant;

public class ConstantValue {
    /**
     * REQUEST_FROM_ANDROID(Android)
     * REQUEST_FROM_IOS(ios)
     * REQUEST_FROM_PC(PC)
     * REQUEST_FROM_WEB(WEB)
     * REQUEST_TYPE_REGIST(注册登陆)
     * REQUEST_TYPE_AID(启动安卓应用)
     * REQUEST_TYPE_IME(发送字符串)
     * REQUEST_TYPE_VOICE(发送语音)
     * REQUEST_TYPE_CAMERA(发送摄像头数据)
     * REQUEST_TYPE_EX_USER_DEFINE_BEGIN(自定义服务开启)
     * REQUEST_TYPE_EX_USER_DEFINE_END(自定义服务结束)
     * TIMEOUT_5_SECONDS（5秒超时请求帧）
     * MAX_READDATAMB（接收服务端data数据最大大小）
     */
    public static final int REQUEST_FROM_ANDROID = 1;
    public static final int REQUEST_FROM_IOS = 2;
    public static final int REQUEST_FROM_PC = 3;
    public static final int REQUEST_FROM_WEB = 4;

    public static final int REQUEST_TYPE_REGIST = 0;
    public static final int REQUEST_TYPE_AID = 2;
    public static final int REQUEST_TYPE_IME = 3;
    public static final int REQUEST_TYPE_VOICE = 5;
    public static final int REQUEST_TYPE_CAMERA = 7;

    public static final int REQUEST_TYPE_EX_USER_DEFINE_BEGIN = 100;
    public static final int REQUEST_TYPE_EX_USER_DEFINE_END = 200;
    /**
     * Equals 101, the first value after the user-defined begin marker (100). The end marker is
     * 200.
     */
    public static final int REQUEST_TYPE_EX_USER_DEFINE = REQUEST_TYPE_EX_USER_DEFINE_BEGIN + 1;

    /**
     * Value 1 falls between REQUEST_TYPE_REGIST (0) and REQUEST_TYPE_AID (2), so request type
     * codes 0 to 3 are all taken, while 4 and 6 appear nowhere in this list.
     */
    public static final int REQUEST_TYPE_TOUCH = 1;
    /**
     * CONTROL_TYPE_TOUCH（触摸事件）
     * CONTROL_TYPE_RESOLUTION （更新分辨率）
     * CONTROL_TYPE_QUALITY （更新质量）
     */
    public static final int CONTROL_TYPE_TOUCH = 0;
    public static final int CONTROL_TYPE_RESOLUTION = 1;
    public static final int CONTROL_TYPE_QUALITY = 2;
    /**
     * Key code control type, whose value 3 follows the three control types documented above.
     */
    public static final int CONTROL_TYPE_KEYCODE = 3;

    /**
     * 服务端响应类型
     */
    public static final int RESPONSE_CODE_ERROR = 0;
    public static final int RESPONSE_CODE_AID = 1;
    public static final int RESPONSE_CODE_TOUCH = 2;
    public static final int RESPONSE_CODE_EXT_BEGIN = 100;
    public static final int RESPONSE_CODE_EXT_END = 200;
    /**
     * Equals 101, the response-side counterpart of REQUEST_TYPE_EX_USER_DEFINE.
     */
    public static final int RESPONSE_CODE_EXT = RESPONSE_CODE_EXT_BEGIN + 1;


    public static final int RESPONSE_TYPTE_SELF = 5;

    /**
     * 超时返回
     */
    public static final long TIMEOUT_5_SECONDS = 5;

    /**
     * 服务器最大响应长度
     */
    public static final int MAX_READDATAMB = 10;

    /**
     * 1024 * 100 = 102400 bytes.
     */
    public static final int ONE_PACKAGE_BYTE = 1024*100;

}
