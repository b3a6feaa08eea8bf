/*
 * Receives a page of chat history for a session and hands it, with this callback, to
 * HistoryMergeRunnable on the shared main handler.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;

import java.util.List;

import app.net.ApiCallback;
import app.util2.OrientationUtils;

public class ChatSessionCallback extends ApiCallback<List<MessageEntity>> {
    public final ChatActivity activity;
    public final SessionEntity entity;

    public ChatSessionCallback(ChatActivity activity, SessionEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void success(List<MessageEntity> list) throws Exception {
        // The reply is dropped if the activity is gone or the user has switched to another
        // session, so history never merges into the wrong chat.
        if (OrientationUtils.isActivityAlive(activity)
                && TextUtils.equals(entity.getSessionKey(), ChatActivity.getCurrentSessionKey(activity))) {
            BaseActivity.mHandler.post(new HistoryMergeRunnable(this, list));
        }
    }
}
