/*
 * Supplies OkHttp's Dns hook from Alibaba's HTTPDNS service. It uses the address the service
 * returns for a host and falls back to the system resolver when the service returns none. A single
 * lazily created instance holds one HttpDnsService, which is used for lookups and for
 * pre-resolving hosts.
 */
package com.zalrezo.ddy.net.utils;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.zalrezo.ddy.base.bean.NoProGuard;
import com.zalrezo.ddy.base.utils.CLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 实现OkHttpClient.Dns接口，对接HTTPDNS API
 */
public class AliHttpDns implements Dns, NoProGuard {

    private static AliHttpDns instance = null;

    private AliHttpDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    /**
     * Only the Context passed on the first call is used; Contexts passed later are ignored.
     */
    public static AliHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new AliHttpDns(context);
        }
        return instance;
    }

    HttpDnsService httpdns;

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Returns null when the service has no address for this host, which leads to the system
        // DNS branch below.
        String ip = httpdns.getIpByHostAsync(hostname);
        List inetAddresses = null;
        if (ip != null) {// 通过HTTPDNS获取IP成功
            // ip is an address literal, so getAllByName only parses it and returns a
            // single-element list without a network lookup.
            inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            CLog.i("OkHttpDns", "inetAddresses:" + inetAddresses);
        } else {// 如果没有通过HTTPDNS获取IP，则走系统DNS解析
            inetAddresses = Dns.SYSTEM.lookup(hostname);
        }
        return inetAddresses;
    }

    /**
     * 设置预解析的域名列表
     *
     * @param hostList 域名列表
     */
    public void setPreResolveHosts(ArrayList<String> hostList) {
        // Hosts resolved ahead of time have addresses ready for lookup, so they are less likely to
        // fall back to system DNS.
        httpdns.setPreResolveHosts(hostList);
    }

}
