// Stand-in for the OkSocket library (com.xuhao.didi), which is not served: a small TCP client with
// only the members this app calls.
package com.xuhao.didi.socket.common.interfaces.utils;

/**
 * Thread helper shipped with the library.
 */
public class ThreadUtils {
    /**
     * Sleeps for the given milliseconds. An interrupt (a loop thread being shut down) is passed on,
     * so the loop step stops instead of carrying on after the wait.
     */
    public static void sleep(long mills) throws InterruptedException {
        Thread.sleep(mills);
    }
}
