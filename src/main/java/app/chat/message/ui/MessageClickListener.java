/*
 * Click handler that opens one fixed message through MessageHelper.openMessage.
 */
package app.chat.message.ui;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.quarolor.data.entity.MessageEntity;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageEntity message;

    public MessageClickListener(MessageEntity message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's context is cast to Activity, so any other context type throws
        // ClassCastException.
        MessageHelper.openMessage(message, (Activity) v.getContext());
    }
}
