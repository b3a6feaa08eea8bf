/*
 * Handles the forward choice made from chat multi-select for the messages picked there. Whichever
 * option was chosen, multi-select mode is first left on both the activity and its message adapter.
 * Option 1 wraps the selected messages as a list with the login user. Any other option builds one
 * MultiMessage from them with the session key, login user and session entity. Either result opens
 * the send chooser under the same title.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.entity.MultipleSendMessage;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import app.chat.export.IntentNavigator;
import app.home.popup.ActionMenu;

import java.util.Arrays;

/**
 * 转发消息
 */
public class ForwardToContactListener implements ActionMenu.BottomPopClickListener {
    public final ChatMultiSelectClickListener owner;
    /**
     * Messages selected in the chat, kept in the order the owner passed them.
     */
    public final MessageEntity[] entities;

    public ForwardToContactListener(ChatMultiSelectClickListener owner, MessageEntity[] msgIds) {
        this.owner = owner;
        this.entities = msgIds;
    }

    @Override
    public void onButtomPopClick(int result) {
        owner.activity.onModeStateChange(false, 0);
        ChatActivity.getMessageAdapter(owner.activity).setMultiSelectMode(false);
        if (result == 1) {
            MultipleSendMessage msg = new MultipleSendMessage(Arrays.asList(entities),
                    ChatActivity.getLoginUser(owner.activity));
            IntentNavigator.openChooseSend(owner.activity,
                    msg, owner.activity.getString(R.string.title_change_chat));
        } else {
            MultiMessage data = MultiMessage.buildForSend(entities,
                    ChatActivity.getSessionKey(owner.activity),
                    ChatActivity.getLoginUser(owner.activity),
                    ChatActivity.getSessionEntity(owner.activity));
            IntentNavigator.openChooseSend(owner.activity,
                    data, owner.activity.getString(R.string.title_change_chat));
        }
    }
}
