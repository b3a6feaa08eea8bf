/*
 * Reads a config response stream as UTF-8 text and forwards it to a wrapped DataFetcher callback,
 * passing failures through as well. Once the wrapped callback has been reached, both paths call
 * fetcher.cleanup in a finally block, so cleanup still happens if that callback throws. With a
 * null wrapped callback, each path only logs an error and returns, and cleanup is not called.
 */
package client.sync.fetch;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.utils.ServerUtils;

import java.io.InputStream;

public class DynamicConfigCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.client.TinkerClientImpl client;
    public final DataFetcher.DataCallback callback;
    public final DataFetcher fetcher;

    public DynamicConfigCallback(com.tinkerpatch.sdk.server.client.TinkerClientImpl client, DataFetcher.DataCallback callback, DataFetcher fetcher) {
        this.client = client;
        this.callback = callback;
        this.fetcher = fetcher;
    }


    @Override
    public void onLoadFailed(Exception exception) {
        if (callback == null) {
            TinkerLog.e("Tinker.ClientImpl", "[fail] fetchDynamicConfig's callback is null!");
            return;
        }

        try {
            callback.onLoadFailed(exception);
        } finally {
            fetcher.cleanup();
        }
    }


    @Override
    public void onDataReady(Object data) {
        handleConfigStream((InputStream) data);
    }

    public void handleConfigStream(InputStream data) {
        if (callback == null) {
            TinkerLog.e("Tinker.ClientImpl", "[succ] fetchDynamicConfig's callback is null!");
            return;
        }

        try {
            // A read failure, or an exception thrown by callback.onDataReady itself, is reported
            // to callback.onLoadFailed.
            String config = ServerUtils.readStream(data, "UTF-8");
            callback.onDataReady(config);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        } finally {
            fetcher.cleanup();
        }
    }
}
