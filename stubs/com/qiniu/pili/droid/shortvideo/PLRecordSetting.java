/*
 * Stand-in for Qiniu's PLRecordSetting (com.qiniu.pili.droid.shortvideo, Qiniu short video SDK: native, not served on Maven Central):
 * where and how long to record, kept as given.
 */
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    private PLDisplayMode displayMode;
    private long maxRecordDuration;
    private String videoCacheDir;
    private String videoFilepath;

    public PLRecordSetting setDisplayMode(PLDisplayMode mode) {
        this.displayMode = mode;
        return this;
    }

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        this.maxRecordDuration = durationMs;
        return this;
    }

    public PLRecordSetting setVideoCacheDir(String dir) {
        this.videoCacheDir = dir;
        return this;
    }

    public PLRecordSetting setVideoFilepath(String path) {
        this.videoFilepath = path;
        return this;
    }
}
