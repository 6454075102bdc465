// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.client.impl.exceptions;

/**
 * Marks a disconnect that the app asked for, so reconnect managers do not retry it.
 */
public class ManuallyDisconnectException extends Exception {
    public ManuallyDisconnectException(String message) {
        super(message);
    }
}
