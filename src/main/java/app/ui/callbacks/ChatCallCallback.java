/*
 * Handles the boolean answer for the chat screen's call action. On false it dials the phone number
 * cached for the session's user; on true it shows a message that the number could not be obtained.
 */
package app.ui.callbacks;

import app.contact.db.UserCache;
import app.net.ValueCallback2;
import app.util.CallSmsUtils;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

public class ChatCallCallback extends ValueCallback2<Boolean> {
    public final ChatActivity activity;

    public ChatCallCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Boolean response) {
        // A null response would throw a NullPointerException here when it is unboxed.
        if (response) {
            BaseActivity.show(activity, "无法获取对方手机号，请选择其它方式拨打电话");
            return;
        }
        CallSmsUtils.dial(activity, UserCache.getInstance().getPhone((UserEntity) ChatActivity.getSessionEntity(activity)));
    }
}
