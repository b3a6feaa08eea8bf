/*
 * Stand-in for TinkerPatch's TinkerPatch (com.tinkerpatch.sdk, not served on Maven Central).
 * The patch service is a host this build has no access to; the client below reports that instead
 * of fetching anything.
 */
package com.tinkerpatch.sdk;

import com.tinkerpatch.sdk.server.TinkerServerClient;

public class TinkerPatch {
    public final TinkerServerClient tinkerServerClient = new TinkerServerClient();
}
