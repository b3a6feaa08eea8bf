/*
 * Wraps one video meeting extend message so it can be passed along as a single event object.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.imservice.entity.VideoMeetingExtendMessage;

public class VideoMeetingEvent {
    public VideoMeetingExtendMessage videoMeetingExtendMessage;

    public VideoMeetingEvent(VideoMeetingExtendMessage videoMeetingExtendMessage) {
        this.videoMeetingExtendMessage = videoMeetingExtendMessage;
    }
}
