/*
 * Appends an incoming chat message to the chat list and keeps the view pinned to the newest
 * message when appropriate. It then lets the promotion banner see the message and parses the
 * message content as JSON, so specific text can start a falling-emoji effect or a bullet-chat
 * overlay.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import app.chat.message.ui.UnreadReminderManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageRunnable implements Runnable {
    public final ChatActivity activity;
    public final MessageEntity message;

    public ChatMessageRunnable(ChatActivity activity, MessageEntity message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The count is taken before the insert, so it is both the insert position and one past the
        // old last index.
        int lastIndex = ChatActivity.getMessageAdapter(activity).getItemCount();
        int lastVisibleItemPosition = ChatActivity.getLayoutManager(activity).findLastVisibleItemPosition();

        // This must be computed before addMessage. For example, with 10 items and item 9 visible,
        // the user was at the end, so the list follows the new message.
        boolean locatedToLast = lastVisibleItemPosition == lastIndex - 1;
        ChatActivity.getMessageAdapter(activity).addMessage(lastIndex, message);
        // A message the current user sent always scrolls into view, even if the user had scrolled
        // up.
        if (locatedToLast || ChatActivity.isAtBottom(activity) || message.isSend(IMLoginManager.instance().getIMId())) {
            // The count is re-read after the insert, so this targets the newly added message.
            ChatActivity.getMessageList(activity).scrollToPosition(ChatActivity.getMessageAdapter(activity).getItemCount() - 1);

            UnreadReminderManager.hideDownIconSafely(ChatActivity.getMessageCardHelper(activity));
        }

        ChatActivity.getPromotionBanner(activity).onMessage(message);
        try {
            // Content that is not valid JSON only logs the exception, and neither effect runs. The
            // banner update above has already happened.
            JSONObject msg = new JSONObject(message.getContent());
            String content = msg.optString("content");
            if ("生日快乐".equals(content)) {
                ChatActivity.getEmoRainView(activity).startFalling(R.mipmap.slice232);
            }
            // This effect fires only for the fixed session key compared here, and only when the
            // text matches either of the two strings.
            if (("欢迎".equals(content) || "欢迎欢迎".equals(content)) && "2_6811".equals(ChatActivity.getSessionKey(activity))) {
                ChatActivity.getBulletChatView(activity).begin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
