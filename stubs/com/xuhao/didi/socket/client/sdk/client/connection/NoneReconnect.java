// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

/**
 * The policy that never reconnects.
 */
public class NoneReconnect extends AbsReconnectionManager {
}
