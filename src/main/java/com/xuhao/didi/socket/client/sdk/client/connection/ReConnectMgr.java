/*
 * Process-wide singleton holding reconnect flags that the socket reconnect code reads;
 * needFilterFailed is true only while reconnect is configured, a reconnect is in progress and the
 * retry limit has not been reached. The failure limit of 1 and delay of 3000 ms are fixed return
 * values, not stored settings.
 */
package com.xuhao.didi.socket.client.sdk.client.connection;

public class ReConnectMgr {
    /**
     * 是否配置了重连
     */
    private boolean isSetReConnect = false;
    /**
     * 是否正在进行重连
     */
    private boolean inReConnectStatus = false;

    /**
     * 是否已经重连超时
     */
    private boolean isRetryTimesOut = false;


    private ReConnectMgr() {


    }

    public int getMaxConnectFailedTimes() {
        return 1;
    }

    public boolean isSetReConnect() {
        return isSetReConnect;
    }

    public void setReConnect(boolean isReConnect) {
        this.isSetReConnect = isReConnect;
    }

    public long getReconnectTimeDelay() {
        return 3000;
    }

    public void runReConnectTask() {
        inReConnectStatus = true;
    }

    public boolean inReConnectStatus() {
        return inReConnectStatus;
    }

    public void resetReConnectStatus() {
        inReConnectStatus = false;
    }

    public void setRetryTimesOut() {
        isRetryTimesOut = true;
    }

    public void resetTimesOut() {
        isRetryTimesOut = false;
    }

    public boolean needFilterFailed() {
        return isSetReConnect && inReConnectStatus && !isRetryTimesOut;
    }

    public static ReConnectMgr getInstance() {
        return ReConnectMgr.LazyHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and once, with JVM class initialization guarding concurrent first calls.
     */
    private static class LazyHolder {
        private static final ReConnectMgr INSTANCE = new ReConnectMgr();
    }
}
