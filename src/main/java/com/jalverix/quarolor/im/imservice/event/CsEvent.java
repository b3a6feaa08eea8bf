/*
 * Mutable event tagged by a command type and a timestamp, where each constructor fills a different
 * extra field and leaves the rest at defaults.
 */
package com.jalverix.quarolor.im.imservice.event;

public class CsEvent {

    public int cmdType;
    public String timestamp;
    public String time;
    public int state;
    public String imid;
    public String inviterAccountCode;

    /**
     * Leaves time null and state 0.
     */
    public CsEvent(int cmdType, String timestamp, String imid, String inviterAccountCode) {
        this.cmdType = cmdType;
        this.timestamp = timestamp;
        this.imid = imid;
        this.inviterAccountCode = inviterAccountCode;
    }

    /**
     * Leaves state 0 and both imid and inviterAccountCode null.
     */
    public CsEvent(int cmdType, String timestamp, String time) {
        this.cmdType = cmdType;
        this.timestamp = timestamp;
        this.time = time;
    }

    /**
     * Leaves time, imid and inviterAccountCode null.
     */
    public CsEvent(int cmdType, String timestamp, int state) {
        this.cmdType = cmdType;
        this.timestamp = timestamp;
        this.state = state;
    }
}
