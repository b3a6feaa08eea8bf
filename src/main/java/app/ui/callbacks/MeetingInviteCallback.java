/*
 * Handles the reply to a meeting request from the chat screen. The large-talk call opens only when
 * the reply matches the current room. A reply with an app id of zero or less stops without opening
 * anything. A failure runs the base handling, then toasts the exception message.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.call.ConferenceManager;
import app.chat.export.IntentNavigator;
import app.net.ApiCallback;

public class MeetingInviteCallback extends ApiCallback<JSONObject>
{
    public final ChatActivity activity;

    public MeetingInviteCallback(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(JSONObject jsonObject) throws Exception {

        String meetingId = jsonObject.optString(ConferenceManager.meetingIdKey);
        // Ignores a reply when no room is stored or when the room's meeting id differs from the
        // one in the reply.
        if (ChatActivity.getCurrentRoom(activity) != null && TextUtils.equals(ChatActivity.getCurrentRoom(activity).getMeetingId(), meetingId)) {
            String userSign = jsonObject.optString(ConferenceManager.userSigKey);
            int sdkAppId = jsonObject.optInt(ConferenceManager.appIdKey);
            if(sdkAppId <= 0) {
                return;
            }

            ArrayList<Integer> nuiIds = new ArrayList<>();
            for (String otherId : ChatActivity.getCurrentRoom(activity).getOtherids()) {
                // Ids that do not parse as integers are skipped; for example "12", "x", "7" yields
                // [12, 7].
                try {
                    int nuiId = Integer.valueOf(otherId);
                    nuiIds.add(nuiId);
                } catch (Exception e) {
                }
            }
            IntentNavigator.openLargeTalk(activity,
                    ChatActivity.getCurrentRoom(activity).getUimid(),
                    sdkAppId, meetingId, ChatActivity.getSessionEntity(activity).getImId(),
                    jsonObject.optInt("groupId"),
                    ChatActivity.getCurrentRoom(activity).getMeetingName(),
                    nuiIds, userSign, ChatActivity.getCurrentRoom(activity).getHeartbeat());
        }
    }
}
