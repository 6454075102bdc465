// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.common.interfaces.basic;

/**
 * A restartable worker: start() runs beforeLoop once, then runInLoopThread over and over on a new
 * thread until shutdown() or an exception; loopFinish gets that exception (null on shutdown).
 */
public abstract class AbsLoopThread implements Runnable {
    private volatile Thread thread;
    private volatile boolean isShutdown = true;

    public synchronized void start() {
        if (!isShutdown) {
            return;
        }
        isShutdown = false;
        thread = new Thread(this, getClass().getSimpleName());
        thread.start();
    }

    @Override
    public final void run() {
        Exception loopException = null;
        try {
            beforeLoop();
            while (!isShutdown) {
                runInLoopThread();
            }
        } catch (Exception e) {
            // An interrupt caused by shutdown() is the normal end of the loop, not an error.
            if (!isShutdown) {
                loopException = e;
            }
        } finally {
            isShutdown = true;
            loopFinish(loopException);
        }
    }

    protected void beforeLoop() throws Exception {
    }

    protected abstract void runInLoopThread() throws Exception;

    protected abstract void loopFinish(Exception e);

    public synchronized void shutdown() {
        if (isShutdown) {
            return;
        }
        isShutdown = true;
        Thread t = thread;
        // Interrupting from inside the loop would only disturb the caller's own remaining work.
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
        }
    }

    public boolean isShutdown() {
        return isShutdown;
    }
}
