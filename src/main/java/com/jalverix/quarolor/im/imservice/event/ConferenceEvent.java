/*
 * Mutable carrier for a meeting's session key, meeting id, state number, name and IM id, plus a
 * nested flag holder for automatic joining.
 */
package com.jalverix.quarolor.im.imservice.event;

public class ConferenceEvent {
    public String sessionKey;
    public String meetingId;
    public int meetingState;
    public String name;
    public int imid;

    public ConferenceEvent(String sessionKey, String meetingId, int meetingState, String name, int imid) {
        this.sessionKey = sessionKey;
        this.meetingId = meetingId;
        this.meetingState = meetingState;
        this.name = name;
        this.imid = imid;
    }

    /**
     * A separate event type that holds only whether joining should happen automatically.
     */
    public static class ConferenceAutoJoin {
        public boolean isAutoJoin;

        public ConferenceAutoJoin(boolean isAutoJoin) {
            this.isAutoJoin = isAutoJoin;
        }
    }
}
