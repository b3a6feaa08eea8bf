/*
 * Finishes one report request by updating the client's bookkeeping. The url is taken out of
 * getReportingUrls on both outcomes, and on success it is also removed from getFailPool. Each path
 * logs the report url, the body and both collection sizes, and calls fetcher.cleanup in a finally
 * block even when the bookkeeping throws. The response stream itself is not read.
 */
package client.sync.fetch;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.model.TinkerClientUrl;

import java.io.InputStream;

public class ReportCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.client.TinkerClientImpl client;
    public final TinkerClientUrl url;
    public final String reportUrl;
    public final String reportBody;
    public final DataFetcher fetcher;

    public ReportCallback(com.tinkerpatch.sdk.server.client.TinkerClientImpl client, TinkerClientUrl url, String reportUrl, String reportBody, DataFetcher fetcher) {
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
            // client.getFailPool().remove(url).
            client.getReportingUrls().remove(url);
            // The sizes are read after the removal, so the logged reportingCount already excludes
            // this url.
            TinkerLog.e("Tinker.ClientImpl", "[fail] report error with url: %s, body: %s reportingCount: %d, fail pool size: %d",
                    reportUrl, reportBody, client.getReportingUrls().size(), client.getFailPool().size());
        } finally {
            fetcher.cleanup();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // The cast happens before the try block, so data of another type throws ClassCastException
        // and fetcher.cleanup is not reached.
        handleReportResponse((InputStream) data);
    }

    public void handleReportResponse(InputStream data) {
        try {
            // Success passes the url to client.getFailPool().remove before removing it from the in-flight set, so
            // the counts logged next reflect both changes.
            client.getFailPool().remove(url);
            client.getReportingUrls().remove(url);
            TinkerLog.d("Tinker.ClientImpl", "[succ] report successfully with url: %s, body: %s reportingCount: %d, fail pool size: %d",
                    reportUrl, reportBody, client.getReportingUrls().size(), client.getFailPool().size());
        } catch (Exception e) {
            // Reached only if removing from the collections throws; e is passed after the four
            // format values.
            TinkerLog.e("Tinker.ClientImpl", "[fail] report error with url: %s, body: %s reportingCount: %d, fail pool size: %d",
                    reportUrl, reportBody, client.getReportingUrls().size(), client.getFailPool().size(), e);
        } finally {
            fetcher.cleanup();
        }
    }
}
