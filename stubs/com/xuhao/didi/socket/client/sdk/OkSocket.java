// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

/**
 * Entry point: a new, not yet connected connection to ip:port.
 */
public class OkSocket {
    public static IConnectionManager open(String ip, int port) {
        return new ConnectionManagerImpl(new ConnectionInfo(ip, port));
    }
}
