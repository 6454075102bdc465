/*
 * Control contract: it stores and returns user info, sends it to a node by id, toggles control,
 * and forwards touch, key and command strings until released.
 */
package com.zalrezo.ddy.media.media.listener;

import com.zalrezo.ddy.media.beaninner.XBYUserInfo;

/**
 * 控制SDK接口
 */

public interface IHwyControl extends OnTouchEventListener {

    void setUserInfo(XBYUserInfo userInfo);

    void sendUserInfo(long nodeId);

    XBYUserInfo getUserInfo();

    void switchCtrl(boolean isSwitch);

    void release();

    void control(String content); // 这个是触碰 钥匙 情况传递

    void sendCommand(String command, String content); // 这个是 命令 普通的情况传递

    void onKeyEvent(int kEvt);
}
