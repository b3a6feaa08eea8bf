/*
 * On a successful role request, switches the owning menu's target user to the stored role in the
 * conference manager and posts VC_BOTTOM_POP_CALLBACK_SET_GUST.
 */
package app.chat.export;

import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;

import app.call.VideoConferenceManager;
import app.net.ApiCallback;

import org.greenrobot.eventbus.EventBus;

public class RoleSetCallback extends ApiCallback<String> {
    @Override
    public void success(String s) throws Exception {
        VideoConferenceManager.getInstance().switchUserRole(role, MeetingMemberMenu.getTargetUser(owner));
        EventBus.getDefault().post(VideoMeetingRefreshEvent.VC_BOTTOM_POP_CALLBACK_SET_GUST);
    }

    public RoleSetCallback(MeetingMemberMenu owner, int role) {
        this.owner = owner;
        this.role = role;
    }

    public final MeetingMemberMenu owner;
    /**
     * The role sent with the request, kept so that success applies the same value.
     */
    public final int role;
}
