// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;

/**
 * Connection settings, made with {@link Builder}. Without a reader protocol nothing is read;
 * without a thread-mode token callbacks run on the socket's own threads.
 */
public class OkSocketOptions {

    /**
     * Decides on which thread the socket callbacks run.
     */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(Runnable runnable);
    }

    private AbsReconnectionManager reconnectionManager;
    private int connectTimeoutSecond = 3;
    private int maxReadDataMB = 5;
    private int readPackageBytes = 50;
    private int writePackageBytes = 100;
    private ThreadModeToken callbackThreadModeToken;
    private IReaderProtocol readerProtocol;
    /**
     * Whether a dropped connection may be taken up again by the reconnection manager.
     */
    private boolean isConnectionHolden = true;

    private OkSocketOptions() {
    }

    public boolean isConnectionHolden() {
        return isConnectionHolden;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public int getMaxReadDataMB() {
        return maxReadDataMB;
    }

    public int getReadPackageBytes() {
        return readPackageBytes;
    }

    public int getWritePackageBytes() {
        return writePackageBytes;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setReconnectionManager(AbsReconnectionManager reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            options.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setMaxReadDataMB(int maxReadDataMB) {
            options.maxReadDataMB = maxReadDataMB;
            return this;
        }

        public Builder setReadPackageBytes(int readPackageBytes) {
            options.readPackageBytes = readPackageBytes;
            return this;
        }

        public Builder setWritePackageBytes(int writePackageBytes) {
            options.writePackageBytes = writePackageBytes;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            options.readerProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
