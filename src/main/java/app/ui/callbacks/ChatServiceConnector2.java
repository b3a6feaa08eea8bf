/*
 * Handles the IM service connection for the chat-history selection activity: on connect it gives
 * the activity the service and reloads the activity's data, and it ignores a disconnect.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.support.IMServiceConnector;
import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;

public class ChatServiceConnector2 extends IMServiceConnector {

    public final SelectChatHistoryActivity activity;

    public ChatServiceConnector2(SelectChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIMServiceConnected() {
        logger.info("message_activity#onIMServiceConnected");
        // The service is taken from the activity's own connector and stored before the reload, so
        // the reload can use it.
        SelectChatHistoryActivity.setImService(activity, SelectChatHistoryActivity.getServiceConnector(activity).getIMService());
        SelectChatHistoryActivity.reloadData(activity);
    }

    @Override
    public void onServiceDisconnected() {

    }
}
