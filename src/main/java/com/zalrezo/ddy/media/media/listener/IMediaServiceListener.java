/*
 * Single callback delivering a received byte array to its listener.
 */
package com.zalrezo.ddy.media.media.listener;

public interface  IMediaServiceListener {

    void receiveBytes(byte[] tmp);
}
