/*
 * Handles a message query result by posting a ViewMessageTask, which carries this callback and the
 * list, to the UI thread of the provider's activity.
 */
package app.chat.message.ui;

import android.app.Activity;

import app.net.ApiCallback;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;

public final class MessageQueryCallback extends ApiCallback<List<MessageEntity>> {
    public final MessageHelper.ContextProvider view;

    public MessageQueryCallback(MessageHelper.ContextProvider view) {
        this.view = view;
    }

    @Override
    public void success(List<MessageEntity> messages) throws Exception {
        // The provider's context is cast to Activity. A null context drops the result without
        // running anything.
        Activity activity = (Activity) view.getContext();
        if (activity == null) return;
        activity.runOnUiThread(new ViewMessageTask(this, activity, messages));
    }
}
