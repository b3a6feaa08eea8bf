/*
 * Adapts a DataFetcher result to a ConfigRequestCallback. A failure is handed to onFail unchanged,
 * and a response string goes through deliverConfig to onSuccess. A null callback makes both paths
 * return without doing anything, and the client field is stored but not read here.
 */
package client.sync.callbacks;

import com.tinkerpatch.sdk.server.TinkerServerClient;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.utils.ServerUtils;

public class ConfigDataCallback implements DataFetcher.DataCallback {
    public final TinkerServerClient client;
    public final ConfigRequestCallback callback;

    public ConfigDataCallback(TinkerServerClient client, ConfigRequestCallback callback) {
        this.client = client;
        this.callback = callback;
    }


    @Override
    public void onLoadFailed(Exception exception) {
        if (callback != null) {
            callback.onFail(exception);
        }
    }

    @Override
    public void onDataReady(Object data) {
        // The cast throws ClassCastException if the fetcher delivers anything other than a String,
        // and nothing here catches it.
        deliverConfig((String) data);
    }

    public void deliverConfig(String data) {
        if (callback != null) {
            // The raw response text is converted by ServerUtils.parseConfig before it reaches onSuccess.
            callback.onSuccess(ServerUtils.parseConfig(data));
        }
    }

}
