/*
 * Stand-in for YouTu's YTPreviewHandlerThread (com.tencent.youtufacelive, Tencent YouTu face live
 * SDK: native, not served on Maven Central): the thread that analyses preview frames. Nothing
 * analyses frames here; the thread only exists.
 */
package com.tencent.youtufacelive;

import android.graphics.Rect;
import android.os.HandlerThread;

public class YTPreviewHandlerThread extends HandlerThread {
    private volatile boolean paused;

    public YTPreviewHandlerThread(String name) {
        super(name);
    }

    /** While paused, no preview frame is handed to the detector. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Told where the face is, to meter the camera on it, or that there is no face. */
    public interface ISetCameraParameterListener {
        void onNoFace();

        void onSetMeteringAreas(Rect rect, float first, float second, float third);
    }
}
