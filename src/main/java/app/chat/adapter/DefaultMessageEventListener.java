package app.chat.adapter;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.UserEntity;

/**
 * Used when the screen gave the adapter no listener: a long press on an avatar reminds (@) the
 * user only if the screen itself handles reminders.
 */
public class DefaultMessageEventListener implements MessageHelper.UserRemindListener {
    public final MessageAdapter2 adapter;

    public DefaultMessageEventListener(MessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void remind(UserEntity user) {
        if (adapter.activity instanceof MessageHelper.UserRemindListener) {
            ((MessageHelper.UserRemindListener) adapter.activity).remind(user);
        }
    }
}
