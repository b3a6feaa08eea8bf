/*
 * Loads an older page of chat history for the history-selection screen and closes its
 * pull-to-refresh. It anchors the load on a message taken from the adapter, asks RoamManager for
 * history relative to that anchor, and hands a non-empty result to the activity. Every path after
 * the login check calls refreshComplete.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;

import app.chat.export.RoamManager;
import app.session.proto.constant.ChatConstants;

public class ChatHistoryLoadTask2 implements Runnable {
    public final SelectChatHistoryRefreshHandler owner;

    public ChatHistoryLoadTask2(SelectChatHistoryRefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (SelectChatHistoryActivity.getLoginUser(owner.activity) == null) return;
        // A session that RoamManager flags as not loadable ends the refresh without querying
        // anything.
        if (RoamManager.isCannotLoadMessage(SelectChatHistoryActivity.getSessionEntity(owner.activity).getSessionKey())) {
            SelectChatHistoryActivity.getRefreshLayout(owner.activity).refreshComplete();
            return;
        }
        // The upper bound here is the MSG_ID_MAX constant rather than a per-screen id, so the
        // search is not limited by the newest message shown.
        MessageEntity e = SelectChatHistoryActivity.getMessageAdapter(owner.activity).findFirstMessageAtOrBelow(ChatConstants.MSG_ID_MAX);
        // nothing found: use a placeholder with the highest id to load from the newest
        if (e == null) {
            e = TextMessage.buildForSend("", SelectChatHistoryActivity.getLoginUser(owner.activity), SelectChatHistoryActivity.getSessionEntity(owner.activity));
            e.setMsgId(Integer.MAX_VALUE);
        }
        // Runs synchronously inside run, so this call blocks whichever thread executes the task.
        List<MessageEntity> messageList = RoamManager.loadHistoryMsg2(owner.activity.mContext, SelectChatHistoryActivity.getImService(owner.activity), e);
        if (messageList == null) {
            SelectChatHistoryActivity.getRefreshLayout(owner.activity).refreshComplete();
            return;
        }
        //loaded messages
        if (!messageList.isEmpty()) {
            // The indicator is closed before the list is pushed into the activity.
            SelectChatHistoryActivity.getRefreshLayout(owner.activity).refreshComplete();
            owner.activity.pushHistoryList(messageList);
        } else {
            SelectChatHistoryActivity.getRefreshLayout(owner.activity).refreshComplete();
        }
    }
}
