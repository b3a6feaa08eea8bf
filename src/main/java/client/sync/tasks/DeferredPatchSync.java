/*
 * Defers fetchPatchUpdate, with the stored force flag, until the owning MessageQueue has no
 * pending messages.
 */
package client.sync.tasks;

import android.os.MessageQueue;

import com.tinkerpatch.sdk.TinkerPatch;

public class DeferredPatchSync implements MessageQueue.IdleHandler {
    public final TinkerPatch tinkerPatch;
    public final boolean force;

    public DeferredPatchSync(TinkerPatch tinkerPatch, boolean force) {
        this.tinkerPatch = tinkerPatch;
        this.force = force;
    }


    @Override
    public boolean queueIdle() {
        // force is passed through unchanged; this class never reads it.
        tinkerPatch.tinkerServerClient.fetchPatchUpdate(force);
        // run once, then remove this idle handler
        return false;
    }
}
