/*
 * Deferred history load for a chat screen. It runs only while the message adapter is still empty
 * and the activity is alive, and passes the to_message intent extra to loadHistory.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import app.util2.OrientationUtils;

public class ChatHistoryLoadTask implements Runnable {
	@SuppressWarnings("FieldCanBeLocal")
	public final ChatActivity activity;

	public ChatHistoryLoadTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (ChatActivity.getMessageAdapter(activity).getItemCount() == 0
				&& OrientationUtils.isActivityAlive(activity.mContext)) {
			ChatActivity.loadHistory(activity, (MessageEntity) activity.getIntent().getSerializableExtra("to_message"));
		}
	}
}
