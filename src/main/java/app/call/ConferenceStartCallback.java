package app.call;

import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.net.ApiCallback;
import app.util2.AppContext;

/**
 * The room of a conference confirmed on ConferenceNameActivity is made: its members are invited in
 * the group (a ConferenceMessage, as ConferenceManager.inviteUsers sends) and, with the room's
 * state (signature, TRTC app and room), the conference screen opens for the starter, as
 * MeetingInviteCallback opens it for one who joins from the chat.
 */
public class ConferenceStartCallback extends ApiCallback<String> {
    public final int groupId;
    public final String meetingName;
    public final Set<Integer> members;

    public ConferenceStartCallback(int groupId, String meetingName, Set<Integer> members) {
        this.groupId = groupId;
        this.meetingName = meetingName;
        this.members = new HashSet<>(members);
    }

    @Override
    public void success(final String meetingId) {
        final int me = IMLoginManager.instance().getIMId();
        Set<Integer> invited = new HashSet<>(members);
        invited.remove(me);
        IMMessageManager.instance().sendSimpleMessage(ConferenceMessage.buildForSend(
                IMLoginManager.instance().getLoginInfo(), groupId, meetingId, invited));
        ImActionController.getInstance().queryVcRoomStatus(me, groupId, meetingId, new ApiCallback<JSONObject>() {
            @Override
            public void success(JSONObject room) {
                IntentNavigator.openLargeTalk(AppContext.getContext(), me, room.optInt(ConferenceManager.appIdKey),
                        meetingId, groupId, room.optInt("groupId"), meetingName, new ArrayList<>(members),
                        room.optString(ConferenceManager.userSigKey), room.optInt("heartbeat"));
            }
        });
    }
}
