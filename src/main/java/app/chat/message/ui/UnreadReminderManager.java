package app.chat.message.ui;

import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import java.util.LinkedHashSet;
import java.util.Set;

import app.chat.adapter.MessageAdapter2;

/**
 * The two reminders of the chat screen: at the bottom "N条新消息" for messages that arrived
 * while the list was scrolled up (tap: to the end), at the top "N条未读消息" when the chat was
 * opened with many unread messages (tap: to the first of them). Recalled or deleted messages
 * leave the count.
 */
public class UnreadReminderManager {

    /** The top reminder shows from this many unread messages on. */
    public static final int TOP_REMINDER_MIN = 10;

    public final ChatActivity activity;
    public String sessionKey;
    public final TextView downView;
    public final TextView topView;
    /** Messages counted by the bottom reminder. */
    public final Set<Integer> newMsgIds = new LinkedHashSet<>();
    /** First unread message when the chat was opened, -1 when none. */
    public int firstUnreadMsgId = -1;

    public UnreadReminderManager(ChatActivity activity, String sessionKey) {
        this.activity = activity;
        this.sessionKey = sessionKey;
        this.downView = (TextView) activity.findViewById(R.id.tv_new_msg_reminder);
        this.topView = (TextView) activity.findViewById(R.id.tv_unread_reminder);
        if (downView != null) {
            downView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnreadReminderManager.this.activity.refreshList(true);
                }
            });
        }
        if (topView != null) {
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToFirstUnread();
                }
            });
        }
    }

    /** A new chat: both reminders start again from its unread count. */
    public void bindSession(String sessionKey) {
        this.sessionKey = sessionKey;
        newMsgIds.clear();
        updateDown();
        UnreadEntity unread = IMUnreadMsgManager.instance().findUnread(sessionKey);
        if (unread != null && unread.getUnReadCnt() >= TOP_REMINDER_MIN) {
            firstUnreadMsgId = unread.getLaststMsgId() - unread.getUnReadCnt() + 1;
            if (topView != null) {
                topView.setText(activity.getString(R.string.chat_unread_reminder, unread.getUnReadCnt()));
                topView.setVisibility(View.VISIBLE);
            }
        } else {
            firstUnreadMsgId = -1;
            hideTop();
        }
    }

    public final void scrollToFirstUnread() {
        MessageAdapter2 adapter = ChatActivity.getMessageAdapter(activity);
        int position = adapter.indexOfMsgId(firstUnreadMsgId);
        if (position < 0) {
            position = 0;
        }
        ChatActivity.getMessageList(activity).scrollToPosition(position);
        hideTop();
    }

    public final void updateDown() {
        if (downView == null) {
            return;
        }
        if (newMsgIds.isEmpty()) {
            downView.setVisibility(View.GONE);
        } else {
            downView.setText(activity.getString(R.string.chat_new_msg_reminder, newMsgIds.size()));
            downView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideTop() {
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    public final void remove(int msgId) {
        if (newMsgIds.remove(msgId)) {
            updateDown();
        }
    }

    public static void hideDownIconSafely(UnreadReminderManager manager) {
        if (manager != null) {
            manager.newMsgIds.clear();
            manager.updateDown();
        }
    }

    public static void hideUnreadTopSafely(UnreadReminderManager manager) {
        if (manager != null) {
            manager.hideTop();
        }
    }

    /**
     * A message of the chat arrived (or a page of history ended with it): counted when the list
     * is not at its end and someone else sent it.
     */
    public static void onMessageArrived(UnreadReminderManager manager, MessageEntity msg, boolean fromHistory) {
        if (manager == null || msg == null || !msg.getSessionKey().equals(manager.sessionKey)) {
            return;
        }
        if (ChatActivity.isAtBottom(manager.activity) || msg.getFromId() == IMLoginManager.instance().getIMId()) {
            return;
        }
        manager.newMsgIds.add(msg.getMsgId());
        manager.updateDown();
    }

    /** The message was recalled or deleted: it leaves the reminders. */
    public static void notifyReminderOf(UnreadReminderManager manager, MessageEntity msg) {
        if (manager != null && msg != null) {
            manager.remove(msg.getMsgId());
        }
    }

    public static void postRemoveMessage(final UnreadReminderManager manager, final String sessionKey, final int msgId) {
        if (manager == null) {
            return;
        }
        manager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sessionKey != null && sessionKey.equals(manager.sessionKey)) {
                    manager.remove(msgId);
                }
            }
        });
    }
}
