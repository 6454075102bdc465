/*
 * Mutable record for one video chunk: a byte array, its timestamp, a size, a type and an optional
 * flag.
 */
package com.zalrezo.ddy.media.beaninner;

public class VedioPackage {
    public byte[] data;
    public long pts = 0l;
    public int size;
    public int type;
    public int flag = 0;


    /**
     * The array is kept by reference, not copied. size is not checked against data.length, and
     * flag stays 0.
     */
    public VedioPackage(byte[] _data,
                        long _pts,
                        int _size,
                        int _type) {
        data = _data;
        pts = _pts;
        size = _size;
        type = _type;
    }

    public VedioPackage(byte[] _data,
                        long _pts,
                        int _size,
                        int _type,
                        int _flag) {
        data = _data;
        pts = _pts;
        size = _size;
        type = _type;
        flag = _flag;
    }
}
