/*
 * Turns a sync response string into a patch decision for a PatchRequestCallback. A null parse
 * result is reported as a sync failure, a rollback flag triggers onPatchRollback, and a paused
 * flag only logs. Otherwise the version is checked against the app version, the gray value and the
 * conditions. If all three pass, a download is started through client.downloadPatch; if not,
 * onPatchNeedNotUpgrade is called.
 */
package client.sync.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.server.callback.PatchRequestCallback;
import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.server.utils.ServerUtils;
import com.tinkerpatch.sdk.util.GrayController;

public class PatchSyncCallback implements DataFetcher.DataCallback {
    public final com.tinkerpatch.sdk.server.client.TinkerClientImpl client;
    public final PatchRequestCallback callback;
    public final Context context;

    public PatchSyncCallback(com.tinkerpatch.sdk.server.client.TinkerClientImpl client, PatchRequestCallback callback, Context context) {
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
        final com.tinkerpatch.sdk.server.model.response.SyncResponse response = com.tinkerpatch.sdk.server.model.response.SyncResponse.parse(data);
        // The same GrayController object is later passed to PatchDownloadCallback, which reads
        // getPatchVersion from it when the download finishes.
        final GrayController grayController = GrayController.getInstance();

        if (response == null) {
            callback.onPatchSyncFail(new RuntimeException("Can't sync with version: response == null"));
            return;
        }

        // Rollback is checked before pause, so a response with both flags set triggers rollback
        // and nothing else.
        if (response.isRollback) {
            callback.onPatchRollback();
            return;
        }

        if (response.isPaused) {
            TinkerLog.d("Tinker.ClientImpl", "Patch is paused, needn't update, sync response is: "
                    + response.toString() + "\ngray: " + grayController.getGrayValue());
            return;
        }

        // Conditions are refreshed before the checks below, which read response.conditions again.
        if (!TextUtils.isEmpty(response.conditions)) {
            callback.updatePatchConditions();
        }

        // Throws NumberFormatException if response.version is not an integer, escaping this callback.
        Integer patchVersion = Integer.parseInt(response.version);

        // The three checks run in order and stop at the first false one, so
        // client.conditions.check is reached only for a newer patch that falls inside the gray
        // range.
        if (grayController.isNewerPatch(patchVersion, client.getAppVersion())
                && grayController.isInGray(response.grayValue)
                && client.conditions.check(response.conditions)) {
            TinkerLog.i("Tinker.ClientImpl", "Fetch result: need to update, gray: " + grayController.getGrayValue());
            final PatchDownloadCallback downloadCallback = new PatchDownloadCallback(this, patchVersion, grayController);
            // Destination path is built from the context, client.getAppVersion() and the patch version string.
            final String destinationFile = ServerUtils.getPatchFile(context, client.getAppVersion(), response.version).getAbsolutePath();
            // The download outcome arrives later at downloadCallback, which reports to this
            // object's callback together with patchVersion.
            client.downloadPatch(response.version, destinationFile, downloadCallback);
        } else {
            callback.onPatchNeedNotUpgrade();
            TinkerLog.i("Tinker.ClientImpl", "Fetch result: needn't update, gray: " + grayController.getGrayValue());
        }
    }

}
