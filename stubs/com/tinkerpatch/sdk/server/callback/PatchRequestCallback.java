/*
 * Stand-in for TinkerPatch's PatchRequestCallback (com.tinkerpatch.sdk, not served on Maven
 * Central): the outcomes of one patch sync.
 */
package com.tinkerpatch.sdk.server.callback;

import java.io.File;

public interface PatchRequestCallback {
    void onPatchSyncFail(Exception e);

    void onPatchRollback();

    void updatePatchConditions();

    void onPatchNeedNotUpgrade();

    void onPatchUpgrade(File file, Integer newVersion, Integer currentVersion);

    void onPatchDownloadFail(Exception e, Integer newVersion, Integer currentVersion);
}
