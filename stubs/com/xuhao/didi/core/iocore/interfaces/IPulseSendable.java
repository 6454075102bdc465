// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.core.iocore.interfaces;

/**
 * A heartbeat frame. This stand-in never sends heartbeats; the type exists for the callback.
 */
public interface IPulseSendable extends ISendable {
}
