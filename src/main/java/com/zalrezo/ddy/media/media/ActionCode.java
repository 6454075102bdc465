package com.zalrezo.ddy.media.media;

/**
 * Codes of IHwySDKListener.actionCodeCallback. 1xxx codes are failures that end the live session
 * (e.g. 1022 network lost, 1046); 8xxx codes report progress (8001 first frame shown, 8002 paused).
 */
public class ActionCode {

    public static boolean isErrExitAction(int code) {
        return code >= 1000 && code < 2000;
    }
}
