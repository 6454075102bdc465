package com.zalrezo.ddy.net.bean.base;

import com.google.gson.Gson;

/**
 * Base of every request bean: the user's id and session token, sent with each call, and the
 * app id where a request names one.
 */
public class BaseRequestInfo {

    public String UCID;
    public String UserToken;
    public String AppId;

    /**
     * This bean (with its subclass fields) as JSON; null fields are left out.
     */
    public String getJson() {
        return new Gson().toJson(this);
    }
}
