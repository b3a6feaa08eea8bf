/*
 * Stand-in for TinkerPatch's ConfigRequestCallback (com.tinkerpatch.sdk, not served on Maven
 * Central): receives the dynamic config, or the reason it could not be fetched.
 */
package com.tinkerpatch.sdk.server.callback;

import java.util.Map;

public interface ConfigRequestCallback {
    void onSuccess(Map<String, String> config);

    void onFail(Exception e);
}
