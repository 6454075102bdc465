package com.zalrezo.ddy.media.media.listener;

/**
 * @Description: 屏幕点击事件 监听
 */

public interface OnTouchEventListener {

    /**
     * @param action 包含坐标信息的字符串
     * @Description: 屏幕点击时回调，将点击动作上报
     */
    void onTouch(String action);

}
