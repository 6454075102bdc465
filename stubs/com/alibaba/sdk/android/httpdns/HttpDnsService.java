// Stand-in for the Alibaba Cloud HTTPDNS SDK's resolver service (not served here): instead of
// asking the HTTPDNS servers it resolves names with the system resolver (InetAddress) on a
// background thread and caches the first address.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Asynchronous, cached host-to-IP lookup.
 */
public class HttpDnsService {

    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "httpdns-standin");
            t.setDaemon(true);
            return t;
        }
    });

    HttpDnsService() {
    }

    /**
     * The cached IP of the host, or null (then a lookup is started for later calls).
     */
    public String getIpByHostAsync(String host) {
        String ip = cache.get(host);
        if (ip == null) {
            resolveLater(host);
        }
        return ip;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        for (String host : hosts) {
            resolveLater(host);
        }
    }

    private void resolveLater(final String host) {
        if (pending.put(host, Boolean.TRUE) != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    cache.put(host, InetAddress.getByName(host).getHostAddress());
                } catch (UnknownHostException ignored) {
                    // unresolvable now; a later call tries again
                } finally {
                    pending.remove(host);
                }
            }
        });
    }
}
