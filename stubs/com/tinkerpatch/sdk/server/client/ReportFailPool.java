/*
 * Stand-in for the TinkerPatch SDK's pool of reports to send again (com.tinkerpatch.sdk, not served on
 * Maven Central). No report is sent in this build, so the pool stays empty.
 */
package com.tinkerpatch.sdk.server.client;

import com.tinkerpatch.sdk.server.model.TinkerClientUrl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReportFailPool {
    private final Set<TinkerClientUrl> urls = Collections.synchronizedSet(new HashSet<TinkerClientUrl>());

    /** a report that got through leaves the pool */
    public void remove(TinkerClientUrl url) {
        urls.remove(url);
    }

    public int size() {
        return urls.size();
    }
}
