/*
 * Decides whether and when to reconnect a socket after it drops or fails to connect, counting
 * failures against a limit taken from the ReConnectMgr singleton. Both failure callbacks call
 * reconnectDelay, which starts the inner ReconnectTestingThread only when it is shut down. That
 * thread waits, re-checks state, calls connect at most once and then shuts itself down. A
 * successful connection clears the count and the singleton's timeout flag and stops any pending
 * attempt.
 */
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.impl.exceptions.ManuallyDisconnectException;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.common.interfaces.basic.AbsLoopThread;
import com.xuhao.didi.socket.common.interfaces.utils.ThreadUtils;

import java.util.Iterator;

public class CustomReconnectManager extends AbsReconnectionManager {

    /**
     * Static, so each new instance overwrites it for all instances; the constructor replaces 12
     * with the singleton's value, currently 1.
     */
    private static int MAX_CONNECTION_FAILED_TIMES = 12;

    private int mConnectionFailedTimes = 0;
    private volatile ReconnectTestingThread mReconnectTestingThread;

    public CustomReconnectManager() {
        // One thread object is made here and reused: reconnectDelay restarts it, so its delay is
        // read only once.
        mReconnectTestingThread = new ReconnectTestingThread();
        MAX_CONNECTION_FAILED_TIMES = ReConnectMgr.getInstance().getMaxConnectFailedTimes();
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        // With a limit of 1, the first unexpected drop makes the count 1 and schedules a retry; a
        // second drop with no success in between makes it 2 and nothing is scheduled. A manual or
        // ignored disconnect stops any pending attempt instead.
        if (isNeedReconnect(e)) {
            mConnectionFailedTimes++;
            if (mConnectionFailedTimes <= MAX_CONNECTION_FAILED_TIMES) {
                reconnectDelay();
            }
        } else {
            resetThread();
        }
    }

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        ReConnectMgr.getInstance().resetTimesOut();
        mConnectionFailedTimes = 0;
        resetThread();
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        // A null exception changes nothing. Past the limit a retry is still scheduled; the
        // singleton is only marked as timed out, which makes its needFilterFailed return false.
        if (e != null) {
            mConnectionFailedTimes++;
            SLog.e("OkSocketmConnectionFailedTimes: " + mConnectionFailedTimes);
            if (mConnectionFailedTimes > MAX_CONNECTION_FAILED_TIMES) {
                ReConnectMgr.getInstance().setRetryTimesOut();
            }
            reconnectDelay();
        }
    }

    /**
     * Returns true only for a non-null exception that is neither a ManuallyDisconnectException nor
     * an instance of a class in the ignore list; the do-while returns false at the first entry
     * that is a supertype of the exception's class.
     */
    private boolean isNeedReconnect(Exception e) {
        synchronized (mIgnoreDisconnectExceptionList) {
            if (null != e && !(e instanceof ManuallyDisconnectException)) {
                Iterator iterator = this.mIgnoreDisconnectExceptionList.iterator();

                Class classException;
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    classException = (Class) iterator.next();
                } while (!classException.isAssignableFrom(e.getClass()));

                return false;
            } else {
                return false;
            }
        }
    }

    private synchronized void resetThread() {
        if (mReconnectTestingThread != null) {
            mReconnectTestingThread.shutdown();
        }
    }

    private void reconnectDelay() {
        // Locking the thread object stops two callbacks from both seeing it shut down and starting
        // it twice; a call while it runs does nothing.
        synchronized (mReconnectTestingThread) {
            if (mReconnectTestingThread.isShutdown()) {
                mReconnectTestingThread.start();
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
    }

    /**
     * Any two instances of this class compare equal, whatever their count or thread state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return true;
    }

    private class ReconnectTestingThread extends AbsLoopThread {
        /**
         * 重连间隔
         */
        private long mReconnectTimeDelay = ReConnectMgr.getInstance().getReconnectTimeDelay();

        @Override
        protected void beforeLoop() throws Exception {
            super.beforeLoop();
        }

        @Override
        protected void runInLoopThread() throws Exception {
            mConnectionManager.disconnect(new Exception("ReconnectionManager prepare ReConnect!!!"));
            if (mDetach) {
                SLog.i("ReconnectionManager already detached by framework."
                        + "We decide gave up this reconnection mission!");
                this.shutdown();
                return;
            }
            SLog.i("Reconnect after " + mReconnectTimeDelay + " mills ...");
            ThreadUtils.sleep(mReconnectTimeDelay);
            // Checked again after the sleep because detachment may happen during the wait.
            if (mDetach) {
                SLog.i("ReconnectionManager already detached by framework."
                        + "We decide gave up this reconnection mission!");
                this.shutdown();
                return;
            }
            if (mConnectionManager.isConnect()) {
                this.shutdown();
                return;
            }
            boolean isHolden = mConnectionManager.getOption().isConnectionHolden();
            if (!isHolden) {
                CustomReconnectManager.this.detach();
                this.shutdown();
                return;
            }

            ConnectionInfo info = mConnectionManager.getRemoteConnectionInfo();
            SLog.i("Reconnect the server " + info.getIp() + ":" + info.getPort() + " ...");
            // Re-checking isConnect under the connection manager's lock avoids a second connect if
            // another path connected meanwhile; shutdown runs either way, so each start makes at
            // most one connect call.
            synchronized (mConnectionManager) {
                if (!mConnectionManager.isConnect()) {
                    mConnectionManager.connect();
                }
                this.shutdown();
            }
        }
        @Override
        protected void loopFinish(Exception e) {
        }
    }
}
