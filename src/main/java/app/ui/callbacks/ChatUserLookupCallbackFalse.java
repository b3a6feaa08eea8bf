/*
 * Callback whose failure shows the not-friend toast and whose success looks up the session partner
 * in UserCache by the session's IM id as text. It then calls requestCallPermissions with false as
 * the first argument.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.callback.MyCallBack;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

public class ChatUserLookupCallbackFalse extends MyCallBack {
    public final ChatActivity activity;

    public ChatUserLookupCallbackFalse(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onFaild() {
        super.onFaild();
        activity.showToast(R.string.message_not_friend);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // A cache miss passes a null user id instead of stopping the call request.
        UserEntity userCache = UserCache.getInstance().findUserByIdText(String.valueOf(ChatActivity.getSessionEntity(activity).getImId()));
        activity.requestCallPermissions(false, userCache == null ? null : userCache.getUserId());
    }
}
