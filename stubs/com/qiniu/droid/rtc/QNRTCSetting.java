/*
 * Stand-in for Qiniu RTC's QNRTCSetting (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served on
 * Maven Central): the engine's settings, kept as given.
 */
package com.qiniu.droid.rtc;

public class QNRTCSetting {
    private CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.FRONT;
    private boolean hwCodecEnabled;
    private boolean maintainResolution;
    private int videoBitrate;
    private QNVideoFormat encodeFormat;
    private QNVideoFormat previewFormat;
    private boolean videoEnabled = true;

    public QNRTCSetting setCameraID(CAMERA_FACING_ID cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public CAMERA_FACING_ID getCameraID() {
        return cameraId;
    }

    public QNRTCSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }

    public QNRTCSetting setMaintainResolution(boolean maintain) {
        this.maintainResolution = maintain;
        return this;
    }

    public QNRTCSetting setVideoBitrate(int bitrate) {
        this.videoBitrate = bitrate;
        return this;
    }

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        this.encodeFormat = format;
        return this;
    }

    public QNRTCSetting setVideoPreviewFormat(QNVideoFormat format) {
        this.previewFormat = format;
        return this;
    }

    public QNRTCSetting setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
        return this;
    }

    public enum CAMERA_FACING_ID {
        BACK, FRONT
    }
}
