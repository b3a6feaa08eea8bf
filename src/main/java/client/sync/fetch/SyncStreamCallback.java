/*
 * Completes a sync request. Both paths first release the client's sync lock. Then, if a wrapped
 * callback exists, the response is read as UTF-8, logged and forwarded as text. Because the lock
 * is released before the null check, it is freed even when no callback is set, but fetcher.cleanup
 * is skipped in that case.
 */
package client.sync.fetch;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.utils.ServerUtils;

import java.io.InputStream;

public class SyncStreamCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.client.TinkerClientImpl client;
    public final DataFetcher.DataCallback callback;
    public final DataFetcher fetcher;

    public SyncStreamCallback(com.tinkerpatch.sdk.server.client.TinkerClientImpl client, DataFetcher.DataCallback callback, DataFetcher fetcher) {
        this.client = client;
        this.callback = callback;
        this.fetcher = fetcher;
    }


    @Override
    public void onLoadFailed(Exception exception) {
        client.getSyncLock().release();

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
        handleResponseStream((InputStream) data);
    }

    public void handleResponseStream(InputStream data) {
        client.getSyncLock().release();

        if (callback == null) {
            return;
        }

        try {
            // SyncResponse.parse runs before the text is forwarded, so if parse throws,
            // onLoadFailed is called instead of onDataReady. Read errors take the same route.
            String response = ServerUtils.readStream(data, "UTF-8");
            TinkerLog.i("Tinker.ClientImpl", "tinker server sync respond:" + response);
            com.tinkerpatch.sdk.server.model.response.SyncResponse.parse(response); // parsed only as a check; the result is unused
            callback.onDataReady(response);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        } finally {
            fetcher.cleanup();
        }
    }
}
