/*
 * Single no-argument callback signalling that preparation has finished.
 */
package com.zalrezo.ddy.media.media.listener;

public interface OnPreparedListener {
    void onPrepared();
}
