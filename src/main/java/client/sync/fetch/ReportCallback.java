package client.sync.fetch;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.model.TinkerClientUrl;

import java.io.InputStream;

/**
 * Settles one report request: the url always leaves the in-flight set, and the fetcher is always
 * cleaned up.
 */
public class ReportCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.a.a_2 client;
    public final TinkerClientUrl url;
    public final String reportUrl;
    public final String reportBody;
    public final DataFetcher fetcher;

    public ReportCallback(com.tinkerpatch.sdk.server.a.a_2 client, TinkerClientUrl url, String reportUrl, String reportBody, DataFetcher fetcher) {
        this.client = client;
        this.url = url;
        this.reportUrl = reportUrl;
        this.reportBody = reportBody;
        this.fetcher = fetcher;
    }


    @Override
    public void onLoadFailed(Exception exception) {
        try {
            // On failure the url is only removed from the in-flight set, not passed to
            // b(client).b(url).
            com.tinkerpatch.sdk.server.a.a_2.c(client).remove(url);
            TinkerLog.e("Tinker.ClientImpl", "[fail] report error with url: %s, body: %s reportingCount: %d, fail pool size: %d",
                    reportUrl, reportBody, com.tinkerpatch.sdk.server.a.a_2.c(client).size(), com.tinkerpatch.sdk.server.a.a_2.b(client).b());
        } finally {
            fetcher.cleanup();
        }
    }

    @Override
    public void onDataReady(Object data) {
        handleReportResponse((InputStream) data);
    }

    public void handleReportResponse(InputStream data) {
        try {
            // Success passes the url to b(client).b before removing it from the in-flight set, so
            // the counts logged next reflect both changes.
            com.tinkerpatch.sdk.server.a.a_2.b(client).b(url);
            com.tinkerpatch.sdk.server.a.a_2.c(client).remove(url);
            TinkerLog.d("Tinker.ClientImpl", "[succ] report successfully with url: %s, body: %s reportingCount: %d, fail pool size: %d",
                    reportUrl, reportBody, com.tinkerpatch.sdk.server.a.a_2.c(client).size(), com.tinkerpatch.sdk.server.a.a_2.b(client).b());
        } catch (Exception e) {
            TinkerLog.e("Tinker.ClientImpl", "[fail] report error with url: %s, body: %s reportingCount: %d, fail pool size: %d",
                    reportUrl, reportBody, com.tinkerpatch.sdk.server.a.a_2.c(client).size(), com.tinkerpatch.sdk.server.a.a_2.b(client).b(), e);
        } finally {
            fetcher.cleanup();
        }
    }
}
