/*
 * Player callbacks for packet backlog, ping and FPS text, first frame, close, refused connection
 * with code and URL, error and success.
 */
package com.zalrezo.ddy.media.media.listener;

/**
 * 播放器Listener设置
 */

public interface IHwyMediaListener {


    void showLeftPacketLength(int leftPacketLength, int renderState);

    void showPing(String ping);

    void showFPS(String fps);

    void mediaFirstFrameSuccess();

    void mediaCloseSuccess();

    void MediaConnectRefuse(int code,String hwyUrl);

    void mediaConnectError(String msg);

    void mediaConnectSuccess();
}
