/*
 * Stand-in for Qiniu's PLShortVideoRecorder (com.qiniu.pili.droid.shortvideo, Qiniu short video
 * SDK: native, not served on Maven Central). There is no camera or encoder here: the recorder
 * keeps its settings and the sections' start and end times in memory and tells the listener what
 * happened, on the main thread, but writes no video. Joining the sections therefore fails (there
 * is no file to give back), and a frame capture yields no frame and reports nothing.
 */
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {
    private static final String TAG = "PLShortVideoRecorder";
    /** Error code given to onSaveVideoFailed: no video was written. */
    private static final int ERROR_NO_VIDEO_FILE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private PLRecordStateListener listener;
    private PLCameraSetting cameraSetting;
    private PLVideoEncodeSetting videoEncodeSetting;
    private PLRecordSetting recordSetting;
    private boolean prepared;
    private boolean paused;
    private long sectionStart = -1;
    private double speed = 1.0;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.listener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        Object faceBeautySetting, PLRecordSetting recordSetting) {
        this.cameraSetting = cameraSetting;
        this.videoEncodeSetting = videoEncodeSetting;
        this.recordSetting = recordSetting;
        this.prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    public void setRecordSpeed(double speed) {
        this.speed = speed;
    }

    public boolean isFlashSupport() {
        return false;
    }

    /** There is no flash light here. */
    public boolean setFlashEnabled(boolean enabled) {
        return false;
    }

    public void switchCamera(PLCameraSetting.CAMERA_FACING_ID facing) {
        if (cameraSetting != null) {
            cameraSetting.setCameraId(facing);
        }
    }

    public int getRotationInMetadata() {
        return videoEncodeSetting == null ? 0 : videoEncodeSetting.getRotationInMetadata();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean beginSection() {
        if (!prepared || sectionStart >= 0) {
            return false;
        }
        sectionStart = SystemClock.elapsedRealtime();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStarted();
            }
        });
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        final long duration = SystemClock.elapsedRealtime() - sectionStart;
        sectionStart = -1;
        sections.add(duration);
        final long total = totalDuration();
        final int count = sections.size();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStopped();
                listener.onSectionIncreased(duration, total, count);
            }
        });
        return true;
    }

    public boolean deleteAllSections() {
        sections.clear();
        sectionStart = -1;
        return true;
    }

    public void concatSections(final PLVideoSaveListener saveListener) {
        Log.i(TAG, "concatSections: no encoder here, " + sections.size() + " sections hold no video");
        main.post(new Runnable() {
            @Override
            public void run() {
                saveListener.onSaveVideoFailed(ERROR_NO_VIDEO_FILE);
            }
        });
    }

    public void captureFrame(PLCaptureFrameListener frameListener) {
        Log.i(TAG, "captureFrame: no camera here, no frame captured");
    }

    public void destroy() {
        destroy(false);
    }

    public void destroy(boolean clearSections) {
        prepared = false;
        sectionStart = -1;
        if (clearSections) {
            sections.clear();
        }
        main.removeCallbacksAndMessages(null);
    }

    private long totalDuration() {
        long total = 0;
        for (long d : sections) {
            total += d;
        }
        return total;
    }

    private void post(Runnable event) {
        if (listener != null) {
            main.post(event);
        }
    }
}
