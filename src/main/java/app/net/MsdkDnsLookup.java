/*
 * Resolves host names for the DNS clients built by HttpClientFactory. It asks MSDKDnsResolver for
 * a semicolon-separated address string and turns each usable entry into an InetAddress.
 */
package app.net;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * dns查询解析
 */
public class MsdkDnsLookup implements Dns {
    public final HttpClientFactory client;

    public MsdkDnsLookup(HttpClientFactory client) {
        this.client = client;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        String address = MSDKDnsResolver.getInstance().getAddrByName(hostname);
        String[] hosts = address.split(";");
        // split drops trailing empty strings, so a string made only of separators, such as ";;",
        // gives length 0.
        if (hosts.length == 0) {
            return Collections.emptyList();
        }
        List<InetAddress> list = new ArrayList<>(hosts.length);
        for (String host : hosts) {
            // Entries equal to "0" and entries that fail to parse are dropped, so the list can
            // still come back empty.
            if ("0".equals(host)) continue;
            try {
                list.add(InetAddress.getByName(host));
            } catch (UnknownHostException e) {
                // 忽略异常
            }
        }
        return list;
    }
}
