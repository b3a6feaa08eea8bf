/*
 * Stand-in for Qiniu RTC's QNTrackInfo (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served on
 * Maven Central): one published audio or video track of a room member.
 */
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final String trackId;
    private final String userId;
    private final QNSourceType sourceType;
    private final String tag;
    private boolean master;
    private boolean muted;

    QNTrackInfo(String trackId, String userId, QNSourceType sourceType, String tag, boolean master) {
        this.trackId = trackId;
        this.userId = userId;
        this.sourceType = sourceType;
        this.tag = tag;
        this.master = master;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAudio() {
        return sourceType == QNSourceType.AUDIO;
    }

    public boolean isVideo() {
        return sourceType == QNSourceType.VIDEO_CAMERA;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    @Override
    public String toString() {
        return "QNTrackInfo{" + trackId + "," + userId + "," + sourceType + (tag == null ? "" : "," + tag)
                + ",muted=" + muted + "}";
    }
}
