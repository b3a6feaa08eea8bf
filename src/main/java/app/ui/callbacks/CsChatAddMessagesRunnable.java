/*
 * Adds a batch of messages to the customer-service chat list and then chooses a scroll target. If
 * the list was empty before, it jumps to the last item.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

import java.util.List;

public class CsChatAddMessagesRunnable implements Runnable {
    public final CsChatActivity activity;
    public final List messages;
    public CsChatAddMessagesRunnable(CsChatActivity activity,List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        int beforeCount = CsChatActivity.getChatAdapter(this.activity).getItemCount();
        CsChatActivity.getChatAdapter(this.activity).addItems(this.messages);
        // With earlier items present, it scrolls to itemCount - beforeCount - 1. For example, 20
        // before and 10 added gives 30 items and scrolls to position 9. If nothing was added it
        // scrolls to 0.
        if(beforeCount > 0) {
            int itemCount = CsChatActivity.getChatAdapter(this.activity).getItemCount();
            RecyclerView messageList = CsChatActivity.getMessageList(this.activity);
            int pos = itemCount - beforeCount;
            if(pos > 0){
                --pos;
            } else {
                pos = 0;
            }
            messageList.scrollToPosition(pos);
        } else {
            CsChatActivity.getMessageList(this.activity).scrollToPosition(CsChatActivity.getChatAdapter(this.activity).getItemCount() - 1);
        }
    }
}
