/*
 * Appends one message to the chat-history selection list, and auto-scrolls only if the user was
 * already viewing the previous last item.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;
import com.quarolor.data.entity.MessageEntity;

public class SelectChatHistoryInsertRunnable implements Runnable {
    public final com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity activity;
    public final MessageEntity message;

    public SelectChatHistoryInsertRunnable(com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity activity, MessageEntity message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The count is read before the insert, so it is the new item's position.
        int lastIndex = SelectChatHistoryActivity.getMessageAdapter(activity).getItemCount();

        SelectChatHistoryActivity.getMessageAdapter(activity).addMessage(lastIndex, message);
        int lastVisibleItemPosition = SelectChatHistoryActivity.getLayoutManager(activity).findLastVisibleItemPosition();
        // For example, with 20 old items and item 19 visible, the list scrolls to the new item 20.
        // If the user had scrolled up, the position is left alone.
        if (lastVisibleItemPosition == lastIndex - 1) {
            SelectChatHistoryActivity.getMessageList(activity).scrollToPosition(SelectChatHistoryActivity.getMessageAdapter(activity).getItemCount() - 1);
        }
    }
}
