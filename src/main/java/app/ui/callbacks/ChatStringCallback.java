/*
 * Shows the result of a string-returning API call on the chat activity's context: the exception's
 * message on failure, or the returned text on success, with no other handling either way.
 */
package app.ui.callbacks;

import app.net.ApiCallback;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatStringCallback extends ApiCallback<String> {
    public final ChatActivity activity;

    public ChatStringCallback(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void failure(Throwable exception) {
        // Only the message text is shown, and nothing is retried.
        BaseActivity.show(activity.mContext, exception.getMessage());
    }

    @Override
    public void success(String data) throws Exception {
        BaseActivity.show(activity.mContext, data);
    }
}
