/*
 * Stand-in for WeBank's FaceVerifyStatus (com.webank.facelight.ui, WeBank face SDK, not served on
 * Maven Central): the face screens' state, kept in memory, and the names of the compare modes.
 */
package com.webank.facelight.ui;

import android.util.Log;

public class FaceVerifyStatus {
    private Status status = Status.PREVIEW;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        Log.d("FaceVerifyStatus", this.status + " -> " + status);
        this.status = status;
    }

    public enum Status {
        PREVIEW, FINDFACE, ACTIVEDETECT, FACELIVE, UPLOAD, FINISHED
    }

    /** The compare modes, as getCompareMode() of WbCloudFaceVerifySdk names them. */
    public static final class Mode {
        public static final String REFLECTION = "reflection";
        public static final String ACT = "act";
        public static final String NUM = "num";
    }
}
