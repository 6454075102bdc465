package com.zalrezo.ddy.net.bean.base;

import java.io.Serializable;

/**
 * The server's reply envelope {code, msg, data}: code 1 is success (4, 5 and 15 are handled by
 * callers), msg is shown to the user, data is the payload.
 */
public class BaseResultWrapper<T> implements Serializable {

    public int code;
    public String msg;
    public T data;
}
