/*
 * Stand-in for the TinkerPatch SDK's URL-connection request (com.tinkerpatch.sdk, not served on Maven
 * Central), whose raw response stream goes to a DataCallback. There is no patch server here: a request
 * fails to its callback and opens nothing to clean up.
 */
package com.tinkerpatch.sdk.server.urlconnection;

import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.model.TinkerClientUrl;

import java.io.IOException;

public class UrlConnectionFetcher implements DataFetcher {
    private final TinkerClientUrl url;

    public UrlConnectionFetcher(TinkerClientUrl url) {
        this.url = url;
    }

    public void loadData(DataFetcher.DataCallback callback) {
        callback.onLoadFailed(new IOException("no patch server in this build: " + url));
    }

    @Override
    public void cleanup() {
    }
}
