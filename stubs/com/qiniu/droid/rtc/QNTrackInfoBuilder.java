/*
 * Stand-in for Qiniu RTC's track builder (com.qiniu.droid.rtc, Qiniu RTC SDK: native, not served
 * on Maven Central): describes a local track before it is published.
 */
package com.qiniu.droid.rtc;

public class QNTrackInfoBuilder {
    private final String userId;
    private final int number;
    private QNSourceType sourceType = QNSourceType.AUDIO;
    private boolean master;
    private String tag;

    QNTrackInfoBuilder(String userId, int number) {
        this.userId = userId;
        this.number = number;
    }

    public QNTrackInfoBuilder setSourceType(QNSourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public QNTrackInfoBuilder setMaster(boolean master) {
        this.master = master;
        return this;
    }

    public QNTrackInfoBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public QNTrackInfo create() {
        return new QNTrackInfo("local-" + number, userId, sourceType, tag, master);
    }
}
