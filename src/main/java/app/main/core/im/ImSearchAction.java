package app.main.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.net.ValueCallback2;

/**
 * Lookups about other users for the chat screens.
 */
public class ImSearchAction {

    public static final ImSearchAction INSTANCE = new ImSearchAction();

    public static ImSearchAction getInstance() {
        return INSTANCE;
    }

    /** Tells whether the user with this user id is among this user's friends. */
    public void queryUser(Context context, String userId, ValueCallback2<Boolean> callback) {
        boolean isFriend = false;
        if (!TextUtils.isEmpty(userId)) {
            for (UserEntity contact : UserCache.getInstance().getContacts()) {
                if (userId.equals(contact.getUserId())) {
                    isFriend = true;
                    break;
                }
            }
        }
        callback.onValue(isFriend);
    }
}
