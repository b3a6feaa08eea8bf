package client.sync.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.server.callback.PatchRequestCallback;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.utils.d_2;
import com.tinkerpatch.sdk.util.g_2;

/**
 * Turns a sync response into exactly one decision: fail, rollback, paused, download, or no update.
 */
public class PatchSyncCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.a.a_2 client;
    public final PatchRequestCallback callback;
    public final Context context;

    public PatchSyncCallback(com.tinkerpatch.sdk.server.a.a_2 client, PatchRequestCallback callback, Context context) {
        this.client = client;
        this.callback = callback;
        this.context = context;
    }


    @Override
    public void onLoadFailed(Exception exception) {
        callback.onPatchSyncFail(exception);
    }

    @Override
    public void onDataReady(Object data) {
        handleSyncResponse((String) data);
    }

    public void handleSyncResponse(String data) {
        final com.tinkerpatch.sdk.server.model.b.a_2 response = com.tinkerpatch.sdk.server.model.b.a_2.a(data);
        final g_2 grayController = g_2.a();

        // A response that cannot be parsed is reported as a sync failure and nothing else runs.
        if (response == null) {
            callback.onPatchSyncFail(new RuntimeException("Can't sync with version: response == null"));
            return;
        }

        // Rollback is checked before pause and version, so a rollback response never starts a
        // download.
        if (response.e) {
            callback.onPatchRollback();
            return;
        }

        // A paused patch only logs; no callback is invoked.
        if (response.d) {
            TinkerLog.d("Tinker.ClientImpl", "Patch is paused, needn't update, sync response is: "
                    + response.toString() + "\ngray: " + grayController.n());
            return;
        }

        // Conditions are refreshed before the checks below, which read response.c again.
        if (!TextUtils.isEmpty(response.c)) {
            callback.updatePatchConditions();
        }

        // Throws NumberFormatException if response.a is not an integer, escaping this callback.
        Integer patchVersion = Integer.parseInt(response.a);

        // All three checks must pass; evaluation stops at the first false one.
        if (grayController.b(patchVersion, client.b())
                && grayController.a(response.b)
                && client.b.a(response.c)) {
            TinkerLog.i("Tinker.ClientImpl", "Fetch result: need to update, gray: " + grayController.n());
            final PatchDownloadCallback downloadCallback = new PatchDownloadCallback(this, patchVersion, grayController);
            // Destination path is built from the context, client.b() and the patch version string.
            final String destinationFile = d_2.a(context, client.b(), response.a).getAbsolutePath();
            client.a(response.a, destinationFile, downloadCallback);
        } else {
            callback.onPatchNeedNotUpgrade();
            TinkerLog.i("Tinker.ClientImpl", "Fetch result: needn't update, gray: " + grayController.n());
        }
    }

}
