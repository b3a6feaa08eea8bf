/*
 * Forwards fetcher results unchanged to the wrapped callback, casting success data to InputStream
 * on the way. The UrlConnectionFetcher stored in client is held but not used here.
 */
package client.sync.stream;

import com.tinkerpatch.sdk.server.model.DataFetcher;

import java.io.InputStream;

public class PassthroughStreamCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.urlconnection.UrlConnectionFetcher client;
    public final DataFetcher.DataCallback callback;

    public PassthroughStreamCallback(com.tinkerpatch.sdk.server.urlconnection.UrlConnectionFetcher client, DataFetcher.DataCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onDataReady(Object data) {
        forwardStream((InputStream) data);
    }

    public void forwardStream(InputStream data) {
        callback.onDataReady(data);
    }

    @Override
    public void onLoadFailed(Exception e) {
        // Failures pass through as the same exception object, with no cleanup added.
        callback.onLoadFailed(e);
    }
}
