/*
 * Singleton switch that chooses the Dns given to OkHttp, either the HTTPDNS-backed AliHttpDns,
 * which is the default, or the system resolver.
 */
package com.zalrezo.ddy.net.utils;

import android.content.Context;

import java.util.ArrayList;

import okhttp3.Dns;

/**
 * Okhttp自定义的DNS，用于等待外面替换实现
 */
public class OkHttpDns {

    private static OkHttpDns instance = null;

    private Context context;

    private boolean isAliHttpDns = true;

    private OkHttpDns(Context context) {
        this.context = context;
    }

    /**
     * The first caller's Context is kept and passed on to AliHttpDns.
     */
    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    public Dns getDns() {
        // The flag is read on each call, so setAliHttpDns only affects Dns objects obtained
        // afterwards.
        return (isAliHttpDns == true ? AliHttpDns.getInstance(context) : Dns.SYSTEM);
    }

    public void setAliHttpDns(boolean isAliHttpDns) {
        this.isAliHttpDns = isAliHttpDns;
    }

    public void setPreResolveHosts(ArrayList<String> hostList) {
        // Always goes to AliHttpDns, even when isAliHttpDns is false.
        AliHttpDns.getInstance(context).setPreResolveHosts(hostList);
    }
}
