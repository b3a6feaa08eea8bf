/*
 * Stand-in for the TinkerPatch SDK's client implementation (com.tinkerpatch.sdk, not served on Maven
 * Central) that syncs with the patch server, downloads patches and sends reports. There is no patch
 * server here: a download fails to its callback, and no report is ever in flight or waiting to be
 * sent again.
 */
package com.tinkerpatch.sdk.server.client;

import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.model.TinkerClientUrl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TinkerClientImpl {
    /** the conditions a patch may ask of this client */
    public final PatchConditions conditions = new PatchConditions();
    private final String appVersion;
    private final SyncLock syncLock = new SyncLock();
    private final ReportFailPool failPool = new ReportFailPool();
    private final Set<TinkerClientUrl> reportingUrls = Collections.synchronizedSet(new HashSet<TinkerClientUrl>());

    public TinkerClientImpl(String appVersion) {
        this.appVersion = appVersion;
    }

    /** the app version the patches are asked for */
    public String getAppVersion() {
        return appVersion;
    }

    /** held while a sync with the patch server is in progress */
    public SyncLock getSyncLock() {
        return syncLock;
    }

    /** reports that failed and wait to be sent again */
    public ReportFailPool getFailPool() {
        return failPool;
    }

    /** reports sent and not yet answered */
    public Set<TinkerClientUrl> getReportingUrls() {
        return reportingUrls;
    }

    /** Downloads patch patchVersion into filePath; the callback receives the File. */
    public void downloadPatch(String patchVersion, String filePath, DataFetcher.DataCallback callback) {
        callback.onLoadFailed(new IOException("no patch server in this build: patch " + patchVersion
                + " not downloaded to " + filePath));
    }
}
