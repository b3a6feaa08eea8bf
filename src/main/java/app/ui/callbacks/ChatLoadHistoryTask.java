/*
 * Loads older chat messages for the chat screen when a pull-to-refresh fires, anchored on the
 * adapter message at or below the activity's latest message id. finishRefresh gets true only when
 * a non-empty list comes back. A missing service, an unloadable session, a null list and an empty
 * list all end with false.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;

import app.chat.export.RoamManager;

public class ChatLoadHistoryTask implements Runnable {
    public final RefreshHandler owner;

    public ChatLoadHistoryTask(RefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The same getImService value is used for the later load, so a null service stops the task
        // before any query.
        if (ChatActivity.getImService(owner.activity) == null) {
            ChatActivity.getRefreshLayout(owner.activity).finishRefresh(false);
            return;
        }
        if (RoamManager.isCannotLoadMessage(ChatActivity.getCurrentSessionKey(owner.activity))) {
            ChatActivity.getRefreshLayout(owner.activity).finishRefresh(false);
            return;
        }
        MessageEntity e = ChatActivity.getMessageAdapter(owner.activity).findFirstMessageAtOrBelow(ChatActivity.getLatestMessageId(owner.activity));
        // nothing found: use a placeholder with the highest id to load from the newest
        if (e == null) {
            e = TextMessage.buildForSend("", ChatActivity.getLoginUser(owner.activity), ChatActivity.getSessionEntity(owner.activity));
            e.setMsgId(Integer.MAX_VALUE);
        }
        // Executes on the thread that runs the task; when RefreshHandler posts it, that is the UI
        // thread.
        List<MessageEntity> messageList = RoamManager.loadHistoryMsg2(owner.activity.mContext, ChatActivity.getImService(owner.activity), e);
        if (messageList == null) {
            ChatActivity.getRefreshLayout(owner.activity).finishRefresh(false);
            return;
        }
        //loaded messages
        if (!messageList.isEmpty()) {
            ChatActivity.getRefreshLayout(owner.activity).finishRefresh(true);
            // Success is reported to the layout before the messages are pushed into the activity.
            owner.activity.pushHistoryList(messageList);
        } else {
            ChatActivity.getRefreshLayout(owner.activity).finishRefresh(false);
        }
    }
}
