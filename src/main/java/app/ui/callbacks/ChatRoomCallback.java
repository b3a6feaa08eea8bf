/*
 * Applies the room state for the current chat to the chat activity's call popups, and does nothing
 * unless the activity is in the foreground. Room type 1 is a group conference: the room is stored,
 * a guide popup is created once and then reused with a new title, shown below the top bar, and a
 * pending auto-join is carried out. Any other type is a one-to-one call: a busy call manager with
 * the logged-in user in the room is handled as failure; otherwise the cached members are shown, or
 * the popup is dismissed when none are found.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.call.CallManager;
import app.call.ui3.GroupGuidePopup;
import app.contact.db.UserCache;
import app.net.ApiCallback;

public class ChatRoomCallback extends ApiCallback<SessionRoomBean>
{
    public final ChatActivity activity;

    public ChatRoomCallback(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void success(SessionRoomBean roomBean) {
        if(!ChatActivity.isInForeground(activity)) {
            return;
        }
        if (roomBean.getRoomType() == 1)
        {
            //群组的会议
            ChatActivity.setCurrentRoom(activity,roomBean);
            // Reads the room through getCurrentRoom, so setCurrentRoom must run first; the title
            // is the group manager's display name for the session and the room's uimid.
            String sessionName = IMGroupManager.instance().getShowName(ChatActivity.getSessionEntity(activity).getImId(), ChatActivity.getCurrentRoom(activity).getUimid());
            if (ChatActivity.getConferencePopup(activity) == null)
            {
                ChatActivity.setConferencePopup(activity,new GroupGuidePopup(activity, sessionName));
                ChatActivity.getConferencePopup(activity).setListener(activity);
            }
            else
            {
                ChatActivity.getConferencePopup(activity).setTitle(sessionName);
            }
            ChatActivity.getConferencePopup(activity).showBelow(ChatActivity.getTopBar(activity));

            if (ChatActivity.isAutoJoinConference(activity))
            {
                activity.onClickJoin();
                // Clearing the flag after joining means later room updates only show the popup and
                // do not join again.
                ChatActivity.setAutoJoinConference(activity,false);
            }
        }
        else
        {
            //单聊的视频语音通话
            if (CallManager.getInstance().isBusy() &&
                    roomBean.isContains(ChatActivity.getLoginUser(activity).getUserId())) {
                this.failure();
            } else
                {
                String[] userids = roomBean.getOtherids();

                List<UserEntity> userEntities = new ArrayList<>(Arrays.asList(
                        UserCache.getInstance().findUsers(userids)
                ));
                // When no other member is cached, the voice popup is dismissed and the room is not
                // stored.
                if(userEntities.isEmpty()) {
                    ChatActivity.getVoiceCallPopup(activity).dismiss();
                } else {
                    ChatActivity.getVoiceCallPopup(activity).showMembersAt(ChatActivity.getTopBar(activity), userEntities);
                    ChatActivity.setCurrentRoom(activity,roomBean);
                }
            }
        }
    }

    @Override
    public void failure()
    {
        ChatActivity.getVoiceCallPopup(activity).dismiss();
        if (ChatActivity.getConferencePopup(activity) != null) {
            ChatActivity.getConferencePopup(activity).dismiss();
        }
    }
}
