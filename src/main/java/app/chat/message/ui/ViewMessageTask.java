/*
 * Runs on the UI thread after a message query. It shows a notice when nothing came back, and
 * otherwise opens the first message.
 */
package app.chat.message.ui;

import android.app.Activity;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;

import app.util.DialogHelper;
import app.util2.OrientationUtils;

import java.util.List;

public class ViewMessageTask implements Runnable {
    public final MessageQueryCallback owner;
    public final Activity activity;
    public final List messages;

    public ViewMessageTask(MessageQueryCallback owner, Activity activity, List messages) {
        this.owner = owner;
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        // When OrientationUtils reports the activity as not alive, nothing is shown.
        if (!OrientationUtils.isActivityAlive(activity)) {
            return;
        }
        if (this.messages == null || this.messages.isEmpty()) {
            // A null or empty list shows a notice saying the user has no permission to view this
            // message.
            DialogHelper.showMessage(activity, "无权查看此消息");
        }
        else {
            // Only element 0 is opened. The Activity is taken again from the owner's context
            // provider, not from the stored activity.
            MessageHelper.openMessage((MessageEntity) this.messages.get(0), (Activity) this.owner.view.getContext());
        }
    }
}
