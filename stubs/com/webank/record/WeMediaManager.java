/*
 * Stand-in for WeBank's WeMediaManager (com.webank.record, the face SDK's video recorder: native
 * encoder, not served on Maven Central). Nothing is encoded here; it only counts the preview
 * frames it was given.
 */
package com.webank.record;

import android.util.Log;

public class WeMediaManager {
    private static final WeMediaManager INSTANCE = new WeMediaManager();

    private int frameCount;

    public static WeMediaManager getInstance() {
        return INSTANCE;
    }

    public void onPreviewFrame(byte[] data, int width, int height) {
        frameCount++;
    }

    public void stop(boolean keepFile) {
        Log.i("WeMediaManager", "stop(" + keepFile + "): no encoder here, " + frameCount + " frames seen, no video written");
        frameCount = 0;
    }
}
