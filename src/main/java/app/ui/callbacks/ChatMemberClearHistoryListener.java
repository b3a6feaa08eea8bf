/*
 * Handles the confirm button of a clear-history dialog on the chat member screen. It looks up the
 * current session, records that session's last update time as its clear time in the per-account
 * configuration store, and then deletes the session's stored messages.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;
import com.quarolor.data.entity.SessionEntity;

public class ChatMemberClearHistoryListener implements DialogInterface.OnClickListener {
    public final ChatMemberActivity activity;

    public ChatMemberClearHistoryListener(ChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SessionEntity sessionEntity = IMSessionManager.instance().findSession(ChatMemberActivity.getSessionKey(activity));
        // When the session is not found, nothing is recorded and nothing is deleted, so the click
        // does nothing.
        if (sessionEntity != null) {
            ConfigurationSp.instance(IMLoginManager.instance().getIMId()).setClearTime(
                    ChatMemberActivity.getSessionEntity(activity).getSessionKey(),
                    sessionEntity.getUpdated()
            );
            IMMessageManager.instance().deleteBySessionKey(ChatMemberActivity.getSessionKey(activity));
        }
    }
}
