package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import app.util.RecentPopup;

/**
 * Tapping the "send recent photo" popup sends that picture (or video) to the open chat.
 */
public class SendMediaClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final RecentPopup popup;
    public final String path;

    public SendMediaClickListener(ChatActivity activity, RecentPopup popup, String path) {
        this.activity = activity;
        this.popup = popup;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        MessageEntity msg;
        if (path.endsWith(".mp4")) {
            msg = VideoMessage.buildForSend(path, activity.loginUser, activity.session);
        } else {
            msg = ImageMessage.buildForSend(path, activity.loginUser, activity.session);
        }
        activity.pushList(msg);
        ChatActivity.getImService(activity).getMessageManager().sendSingleMedia(msg);
    }
}
