/*
 * Scrolls the chat message list when run as a task. With a target message and a mode other than 3,
 * it first fills any gap of locally stored messages between the target and the topmost shown
 * message, then finds the target's adapter position according to the mode. Otherwise it aims at
 * the last item. The scroll only happens when a non-negative position was found.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;

import app.session.proto.constant.ChatConstants;

public class ChatScrollTask implements Runnable {
    public final ChatActivity activity;
    public final MessageEntity entity;
    public final int mode;

    public ChatScrollTask(ChatActivity activity, MessageEntity entity, int mode) {
        this.activity = activity;
        this.entity = entity;
        this.mode = mode;
    }

    @Override
    public void run() {
        int delta = -1;
        int position = -1;
        // Mode 1 finds the target by object and mode 2 by message id, falling back to object
        // lookup. Any other mode leaves position at -1, so no scroll happens.
        if(this.entity != null && this.mode != 3){
            MessageEntity topDisMessage = ChatActivity.getMessageAdapter(activity).findFirstMessageAtOrBelow(ChatConstants.MSG_ID_MAX);
            // load the local messages between this message and the anchor message
            if( topDisMessage != null && topDisMessage.getMsgId() > this.entity.getMsgId()){
                // The range runs from the target's id to one below the top shown id and is capped
                // at 500. For example, target 100 with top 180 passes 100 and 179.
                int limitSize = 500;
                List<MessageEntity> touristMessageList =
                        ChatActivity.getImService(activity).getMessageManager()
                                .loadLocalHistoryMsg(this.entity.getMsgId(), topDisMessage.getMsgId() - 1, ChatActivity.getSessionEntity(activity).getSessionKey() , limitSize);
                ChatActivity.getPromotionBanner(activity).onMessages(touristMessageList);
                ChatActivity.getMessageAdapter(activity).loadHistoryList(touristMessageList);
            }
            switch ( this.mode  ){
                case 1:
                    position = ChatActivity.getMessageAdapter(activity).indexOfMessage(this.entity);
                    break;
                case 2:
                    position = ChatActivity.getMessageAdapter(activity).indexOfMsgId(this.entity.getMsgId());
                    if (position < 0) {
                        position = ChatActivity.getMessageAdapter(activity).indexOfMessage(this.entity);
                    }
                    break;
            }

        }else{
            // Only this scroll-to-bottom case passes delta 1. An empty adapter gives -1, which
            // skips the scroll.
            position = ChatActivity.getMessageAdapter(activity).getItemCount()-1;//最后一个位置
            delta = 1;
        }
        if (position >= 0) {
            ChatActivity.scrollToPosition(activity, position, delta);
        }
    }
}
