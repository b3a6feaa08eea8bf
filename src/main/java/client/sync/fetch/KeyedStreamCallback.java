/*
 * Wraps a DataFetcher callback for a stream that is handed to ServerUtils.writeToFile under key.
 * Success and failure both reach the wrapped callback, and fetcher.cleanup runs in a finally block
 * after each. A null wrapped callback makes both paths return silently, and cleanup is skipped.
 */
package client.sync.fetch;

import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.utils.ServerUtils;

import java.io.InputStream;

/**
 * Decodes the stream with ServerUtils.writeToFile using the given key and forwards the result.
 */
public class KeyedStreamCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.client.TinkerClientImpl client;
    public final DataFetcher.DataCallback callback;
    public final String key;
    public final DataFetcher fetcher;

    public KeyedStreamCallback(com.tinkerpatch.sdk.server.client.TinkerClientImpl client, DataFetcher.DataCallback callback, String key, DataFetcher fetcher) {
        this.client = client;
        this.callback = callback;
        this.key = key;
        this.fetcher = fetcher;
    }


    @Override
    public void onLoadFailed(Exception exception) {
        if (callback == null) {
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
        handleKeyedStream((InputStream) data);
    }

    public void handleKeyedStream(InputStream data) {
        if (callback == null) {
            return;
        }

        try {
            // The wrapped callback receives whatever writeToFile returns. An exception from
            // writeToFile, or from onDataReady itself, is routed to onLoadFailed, so the wrapped
            // callback can see both calls for one stream.
            callback.onDataReady(ServerUtils.writeToFile(data, key));
        } catch (Exception e) {
            callback.onLoadFailed(e);
        } finally {
            fetcher.cleanup();
        }
    }
}
