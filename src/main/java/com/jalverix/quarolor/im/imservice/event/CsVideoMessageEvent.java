/*
 * Event tagged by a type number that carries either a stored video message or an IM id with a
 * video on/off flag, depending on which constructor built it. The other payload stays at its
 * default.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.imservice.entity.CsVideoMessage;

public class CsVideoMessageEvent {
    //保存的视频信息
    public CsVideoMessage csVideoMessage;
    public int type;
    public boolean videoEnabled;
    public String imid;

    /**
     * imid stays null and videoEnabled stays false here.
     */
    public CsVideoMessageEvent(int type, CsVideoMessage csVideoMessage) {
        this.type = type;
        this.csVideoMessage = csVideoMessage;
    }

    /**
     * Leaves csVideoMessage null.
     */
    public CsVideoMessageEvent(int type, String imid, boolean videoEnabled) {
        this.type = type;
        this.imid = imid;
        this.videoEnabled = videoEnabled;
    }


    public CsVideoMessage getCsVideoMessage() {
        return csVideoMessage;
    }

    public String getImid() {
        return imid;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same flag as isEnabled.
     */
    public boolean isB() {
        return videoEnabled;
    }

    /** The agent's video is on. */
    public boolean isEnabled() {
        return videoEnabled;
    }
}
