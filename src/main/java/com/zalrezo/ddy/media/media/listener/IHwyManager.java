/*
 * Top-level session contract: init takes user info, token, listener, container and mode; media is
 * then played or changed per device id with an SDK bean, with toggles for reconnect, control and
 * audio, and name-keyed processing callbacks.
 */
package com.zalrezo.ddy.media.media.listener;

import android.view.ViewGroup;

import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;

public interface IHwyManager {

    void init(XBYUserInfo userInfo, String token, IHwyManagerListener listener, ViewGroup container, int mode);

    void playMedia(long deviceId, MWYSdkBean sdkBean);

    void changeMedia(long deviceId, MWYSdkBean sdkBean);

    void setReConnect(boolean isRetry);

    void switchCtrl(boolean isSwitch);

    void switchAudio(boolean isSwitch);

    void stopService();

    void sendCommand(String cmd, String content);

    void addProcessRequest(String clazzName, IHwySdkFuncProcess request); // 增加一个处理回调

    /**
     * Sends a key code to the given device.
     */
    void doKeyEvent(long deviceId, int keycode);
}
