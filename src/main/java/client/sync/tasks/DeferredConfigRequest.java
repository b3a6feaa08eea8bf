/*
 * Defers a dynamic-config fetch until the message queue goes idle, then calls fetchDynamicConfig
 * once with the stored callback and force flag.
 */
package client.sync.tasks;

import android.os.MessageQueue;

import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

public class DeferredConfigRequest implements MessageQueue.IdleHandler {
    public final TinkerPatch tinkerPatch;
    public final ConfigRequestCallback callback;
    public final boolean force;

    public DeferredConfigRequest(TinkerPatch tinkerPatch, ConfigRequestCallback callback, boolean force) {
        this.tinkerPatch = tinkerPatch;
        this.callback = callback;
        this.force = force;
    }


    @Override
    public boolean queueIdle() {
        // Runs on the thread whose MessageQueue this handler was added to.
        tinkerPatch.tinkerServerClient.fetchDynamicConfig(callback, force);
        // run once, then remove this idle handler
        return false;
    }
}
