package client.sync.callbacks;

import com.tinkerpatch.sdk.server.a_2;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.utils.d_2;

/**
 * Adapts a fetch result to ConfigRequestCallback; a null callback makes both outcomes no-ops.
 */
public class ConfigDataCallback implements DataFetcher.DataCallback {
    public final a_2 client;
    public final ConfigRequestCallback callback;

    public ConfigDataCallback(a_2 client, ConfigRequestCallback callback) {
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
        deliverConfig((String) data);
    }

    public void deliverConfig(String data) {
        if (callback != null) {
            // The raw response text is converted by d_2.a before it reaches onSuccess.
            callback.onSuccess(d_2.a(data));
        }
    }

}
