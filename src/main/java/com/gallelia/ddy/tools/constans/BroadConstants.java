/*
 * Holds broadcast action strings that senders and receivers share; an intent matches only when
 * both sides use the same string. BROADCAST_ACTION_PUSH_ACTION alone is built at class
 * initialization by appending the app package name from AppUtils, so its value differs per
 * installed package. The rest are fixed literals.
 */
package com.gallelia.ddy.tools.constans;

import com.blankj.utilcode.util.AppUtils;

public class BroadConstants {
    /**
     * 用于列表中操作界面刷新广播，支持下拉刷新
     */
    public static final String BROADCAST_ACTION_PUSH_ACTION = "broadcast_action_push_action_".concat(AppUtils.getAppPackageName());
    /**
     * 推送消息广播
     */
    public static final String BROADCAST_ACTION_PUSH_ACTION_MSG = "broadcast_action_push_action_msg";
    /**
     * 版本更新广播
     */
    public static final String UPDATE_VERSION_BROADCAST_FILTER = "updateVersionBroadcastFilter";

    /**
     * 版本更新进度监听广播
     */
    public static final String UPDATE_VERSION_BROADCAST_FILTER_PROGRESS_NUM = "updateVersionBroadcastFilterProgressNum";

    /**
     * 版本更新状态监听广播
     */
    public static final String UPDATE_VERSION_BROADCAST_FILTER_STATUS_FLAG = "updateVersionBroadcastFilterStatusFlag";

    /**
     * 直播语音退出
     */
    public static final String BROADCAST_ACTION_LIVE_AUDIO_THREAD = "broadcast_action_live_audio_thread";

    /**
     * 月卡包过期
     */
    public static final String BROADCAST_ACTION_MONTH_CARD_EXPIRE = "broadcast_action_moth_card_expire";
}
