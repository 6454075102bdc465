/*
 * Callbacks reporting control connection success, failure, close, and string responses.
 */
package com.zalrezo.ddy.media.media.listener;

public interface IHwyControlListener {

    void controlCloseSuccess();

    void controlConnectError(String msg);

    void controlConnectSuccess();

    void controlResponse(String response);
}
