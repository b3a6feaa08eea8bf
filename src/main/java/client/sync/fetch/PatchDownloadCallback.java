package client.sync.fetch;

import com.tinkerpatch.sdk.server.model.DataFetcher;
import com.tinkerpatch.sdk.util.GrayController;

import java.io.File;

/**
 * Reports the outcome of one patch download to the parent's callback, tagged with the patch
 * version and the gray controller's getPatchVersion() value.
 */
public class PatchDownloadCallback implements DataFetcher.DataCallback {
    public final PatchSyncCallback parent;
    public final Integer patchVersion;
    public final GrayController grayController;

    public PatchDownloadCallback(PatchSyncCallback parent, Integer patchVersion, GrayController grayController) {
        this.parent = parent;
        this.patchVersion = patchVersion;
        this.grayController = grayController;
    }

    @Override
    public void onDataReady(Object data) {
        handleDownloadedPatch((File) data);
    }

    public void handleDownloadedPatch(File file) {
        parent.callback.onPatchUpgrade(file, patchVersion, grayController.getPatchVersion());
    }


    @Override
    public void onLoadFailed(Exception exception) {
        parent.callback.onPatchDownloadFail(exception, patchVersion, grayController.getPatchVersion());
    }
}
