package com.zalrezo.ddy.thirdlib.lib_hwobs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file stream that counts what the upload has read, measures the speed once a second, and can
 * be cancelled: after {@link #cancel()} every read fails, which aborts the upload using it.
 */
public class UploadFileInputStream extends FileInputStream {

    private volatile long readedSize;
    private volatile long speedByte;
    private volatile boolean cancelled;
    private long sampleTime = now();
    private long sampleSize;

    public UploadFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }

    @Override
    public int read() throws IOException {
        checkCancelled();
        int b = super.read();
        if (b >= 0) {
            count(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        checkCancelled();
        int n = super.read(b, off, len);
        if (n > 0) {
            count(n);
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        checkCancelled();
        long skipped = super.skip(n);
        count(skipped);
        return skipped;
    }

    private void checkCancelled() throws IOException {
        if (cancelled) {
            throw new IOException("upload cancelled");
        }
    }

    private void count(long n) {
        readedSize += n;
        long now = now();
        if (now - sampleTime >= 1000) {
            speedByte = (readedSize - sampleSize) * 1000 / (now - sampleTime);
            sampleTime = now;
            sampleSize = readedSize;
        }
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }

    public long getReadedSize() {
        return readedSize;
    }

    /**
     * Bytes per second over the last full second of reading.
     */
    public long getSpeedByte() {
        return speedByte;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
