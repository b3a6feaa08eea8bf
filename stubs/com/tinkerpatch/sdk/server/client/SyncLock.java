/*
 * Stand-in for the TinkerPatch SDK's guard of a sync with the patch server (com.tinkerpatch.sdk, not
 * served on Maven Central). No sync takes place in this build, so it is never held.
 */
package com.tinkerpatch.sdk.server.client;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncLock {
    private final AtomicBoolean held = new AtomicBoolean();

    /** ends the sync in progress, so the next one may start */
    public void release() {
        held.set(false);
    }
}
