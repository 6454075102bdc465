// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of the reconnect policies. The connection attaches its manager as a receiver when the
 * options are set and detaches it when they are replaced.
 */
public abstract class AbsReconnectionManager extends SocketActionAdapter {
    /**
     * Exception classes whose disconnects are not worth a reconnect.
     */
    protected final Set<Class<? extends Exception>> mIgnoreDisconnectExceptionList = new LinkedHashSet<>();
    protected volatile IConnectionManager mConnectionManager;
    protected volatile boolean mDetach;

    public synchronized void attach(IConnectionManager manager) {
        if (mConnectionManager != null && mConnectionManager != manager) {
            detach();
        }
        mDetach = false;
        mConnectionManager = manager;
        manager.registerReceiver(this);
    }

    public synchronized void detach() {
        mDetach = true;
        if (mConnectionManager != null) {
            mConnectionManager.unRegisterReceiver(this);
        }
    }
}
