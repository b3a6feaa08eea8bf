/*
 * Stand-in for TinkerPatch's DataFetcher (com.tinkerpatch.sdk, not served on Maven Central): one
 * request to the patch server, and the callback that receives its data.
 */
package com.tinkerpatch.sdk.server.model;

public interface DataFetcher {
    void cleanup();

    interface DataCallback {
        void onDataReady(Object data);

        void onLoadFailed(Exception e);
    }
}
