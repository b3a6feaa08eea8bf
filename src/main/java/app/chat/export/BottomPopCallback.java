/*
 * On a successful member-state request, removes the owning menu's target user from the conference
 * manager, then posts a bottom-pop refresh event.
 */
package app.chat.export;

import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;

import app.call.VideoConferenceManager;
import app.net.ApiCallback;

import org.greenrobot.eventbus.EventBus;

public class BottomPopCallback extends ApiCallback<String> {

    @Override
    public void success(String s) throws Exception {
        // Reads the owner's target when the response arrives, not when the request was sent.
        VideoConferenceManager.getInstance().removeUser(MeetingMemberMenu.getTargetUser(owner));
        EventBus.getDefault().post(VideoMeetingRefreshEvent.VC_BOTTOM_POP_CALLBACK);
    }

    public BottomPopCallback(MeetingMemberMenu owner) {
        this.owner =owner;
    }

    public final MeetingMemberMenu owner;
}
