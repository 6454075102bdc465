/*
 * Adds packet backlog, connection count, and coded broadcast callbacks to the SDK listener.
 */
package com.zalrezo.ddy.media.media.listener;

/**
 * 媒体接口接口回调
 */
public interface IHwyManagerListener extends IHwySDKListener {

    void upLeftPacketLength(int leftPacketLength, int renderState);

    void upConnTimes(long mediaServerId);

    void upMsgBroadcast(String code, String content);

}
