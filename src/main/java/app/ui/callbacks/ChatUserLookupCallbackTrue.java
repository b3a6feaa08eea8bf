/*
 * Callback whose failure shows the not-friend toast and whose success looks up the session partner
 * in UserCache by IM id text, then calls requestCallPermissions with true. It differs from
 * ChatUserLookupCallbackFalse only in that boolean.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.callback.MyCallBack;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

public class ChatUserLookupCallbackTrue extends MyCallBack {
    public final ChatActivity activity;

    public ChatUserLookupCallbackTrue(ChatActivity chatActivity) {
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
        // A cache miss passes a null user id on to requestCallPermissions.
        UserEntity userCache = UserCache.getInstance().findUserByIdText(String.valueOf(ChatActivity.getSessionEntity(activity).getImId()));
        activity.requestCallPermissions(true, userCache == null ? null : userCache.getUserId());
    }
}
