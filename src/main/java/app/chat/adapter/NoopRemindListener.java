/*
 * Fills MessageHelper's user-remind callback for MessageAdapter2 with a method that does nothing,
 * so reminders passed to it have no effect.
 */
package app.chat.adapter;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.UserEntity;

public class NoopRemindListener implements MessageHelper.UserRemindListener {
    public final MessageAdapter2 adapter;

    public NoopRemindListener(MessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void remind(UserEntity user) {
        // 不做任何处理
    }
}
