// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.core.iocore.interfaces;

/**
 * Something that can be written to the socket as one complete frame.
 */
public interface ISendable {
    byte[] parse();
}
