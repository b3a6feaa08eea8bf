/*
 * Connects ChatActivity to the IM service. On connect it stores the service on the activity, gives
 * the message adapter the login user, then switches to the session for the optional "to_message"
 * intent extra.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.support.IMServiceConnector;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

public class ChatServiceConnector extends IMServiceConnector {
    public final ChatActivity activity;

    public ChatServiceConnector(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected() {}

    @Override
    public void onIMServiceConnected() {
        logger.info("message_activity#onIMServiceConnected");
        ChatActivity.setImService(activity, ChatActivity.getImServiceConnector(activity).getIMService());
        ChatActivity.getMessageAdapter(activity).setLoginUser(ChatActivity.getLoginUser(activity));
        // getSerializableExtra returns null when the extra is absent, so switchSession may receive
        // null.
        MessageEntity messageIfExist = (MessageEntity) activity.getIntent().getSerializableExtra("to_message");
        ChatActivity.switchSession(activity, messageIfExist);
    }
}
