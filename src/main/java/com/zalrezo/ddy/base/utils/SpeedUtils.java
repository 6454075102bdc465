package com.zalrezo.ddy.base.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Network speed of this app from TrafficStats: each getter gives the KB/s since its own previous
 * call (or since init), as a whole number in text.
 */
public class SpeedUtils {

    private static long lastRxBytes;
    private static long lastRxTime;
    private static long lastTxBytes;
    private static long lastTxTime;

    public static synchronized void init() {
        long now = SystemClock.elapsedRealtime();
        lastRxBytes = rxBytes();
        lastTxBytes = txBytes();
        lastRxTime = now;
        lastTxTime = now;
    }

    public static synchronized String getRxRate() {
        long now = SystemClock.elapsedRealtime();
        long bytes = rxBytes();
        String rate = rate(bytes - lastRxBytes, now - lastRxTime);
        lastRxBytes = bytes;
        lastRxTime = now;
        return rate;
    }

    public static synchronized String getTxRate() {
        long now = SystemClock.elapsedRealtime();
        long bytes = txBytes();
        String rate = rate(bytes - lastTxBytes, now - lastTxTime);
        lastTxBytes = bytes;
        lastTxTime = now;
        return rate;
    }

    private static String rate(long bytes, long millis) {
        if (bytes <= 0 || millis <= 0) {
            return "0";
        }
        return String.valueOf(bytes * 1000 / millis / 1024);
    }

    private static long rxBytes() {
        long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    private static long txBytes() {
        long bytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
