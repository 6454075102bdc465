// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

/**
 * One TCP connection to one address. connect() works in the background; results and frames come
 * to the registered receivers.
 */
public interface IConnectionManager {

    IConnectionManager option(OkSocketOptions options);

    OkSocketOptions getOption();

    IConnectionManager registerReceiver(SocketActionAdapter receiver);

    IConnectionManager unRegisterReceiver(SocketActionAdapter receiver);

    boolean isConnect();

    void connect();

    /**
     * Closes the connection, or gives up one being made, at the app's request; receivers of a
     * disconnection get a null exception.
     */
    void disconnect();

    /**
     * Closes a live connection because of e, which receivers get; a connection still being made is
     * left alone.
     */
    void disconnect(Exception e);

    IConnectionManager send(ISendable sendable);

    ConnectionInfo getRemoteConnectionInfo();
}
