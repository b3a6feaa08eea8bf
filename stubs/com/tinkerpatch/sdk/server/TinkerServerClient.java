/*
 * Stand-in for the TinkerPatch SDK's patch-server client (com.tinkerpatch.sdk, not served on
 * Maven Central). There is no patch server here: a config request is answered with a failure and
 * a patch sync finds nothing to fetch.
 */
package com.tinkerpatch.sdk.server;

import android.util.Log;

import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

import java.io.IOException;

public class TinkerServerClient {
    private static final String TAG = "TinkerPatch";

    public void fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        Log.i(TAG, "fetchDynamicConfig: no patch server in this build");
        if (callback != null) {
            callback.onFail(new IOException("no patch server in this build"));
        }
    }

    public void fetchPatchUpdate(boolean immediately) {
        Log.i(TAG, "fetchPatchUpdate: no patch server in this build, nothing fetched");
    }
}
