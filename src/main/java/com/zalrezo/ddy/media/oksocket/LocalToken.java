package com.zalrezo.ddy.media.oksocket;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;

/**
 * Runs socket callbacks right on the socket's own thread, so they never wait for the main thread.
 */
public class LocalToken extends OkSocketOptions.ThreadModeToken {
    @Override
    public void handleCallbackEvent(Runnable runnable) {
        runnable.run();
    }
}
