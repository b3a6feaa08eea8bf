/*
 * On a successful request, records the menu's target user as the conference speaker and posts a
 * refresh event on the default EventBus.
 */
package app.chat.export;

import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;

import app.net.ApiCallback;
import app.call.VideoConferenceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 转移主讲人 回调
 */
public class MeetingRefreshCallback extends ApiCallback<String> {
    public final MeetingMemberMenu host;

    public MeetingRefreshCallback(MeetingMemberMenu menu) {
        this.host = menu;
    }

    @Override
    public void success(String s) throws Exception {
        // The target user is read when the request succeeds, so it must still be set then.
        VideoConferenceManager.getInstance().setSpeakerId(MeetingMemberMenu.getTargetUser(this.host).getImid());
        EventBus.getDefault().post(VideoMeetingRefreshEvent.VC_BOTTOM_POP_CALLBACK);
    }
}
