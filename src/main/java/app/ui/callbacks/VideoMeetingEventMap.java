/*
 * Lookup table that turns VideoMeetingRefreshEvent ordinals into small ints from 1 to 5, which a
 * switch over the event uses as case labels.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;

// Maps VideoMeetingRefreshEvent ordinals to the case labels of a switch over the event.
public class VideoMeetingEventMap {
    /**
     * One slot per enum constant, indexed by ordinal. Ordinals not set below stay 0, which matches
     * no case label.
     */
    public static final int[] VIDEO_MEETING_REFRESH_EVENT_CASES = new int[VideoMeetingRefreshEvent.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time (NoSuchFieldError) skips
        // only that entry and keeps the others.
        try {
            VIDEO_MEETING_REFRESH_EVENT_CASES[VideoMeetingRefreshEvent.VC_MEETING_END.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            VIDEO_MEETING_REFRESH_EVENT_CASES[VideoMeetingRefreshEvent.VC_MEETING_EXIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            VIDEO_MEETING_REFRESH_EVENT_CASES[VideoMeetingRefreshEvent.VC_BOTTOM_POP_CALLBACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            VIDEO_MEETING_REFRESH_EVENT_CASES[VideoMeetingRefreshEvent.VC_BOTTOM_POP_CALLBACK_SET_GUST.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            VIDEO_MEETING_REFRESH_EVENT_CASES[VideoMeetingRefreshEvent.VC_MEETING_TIME_OUT_EXIT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
    }
}
