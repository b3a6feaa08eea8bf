/*
 * Turns a tap on a multi-message into navigation to its full view through IntentNavigator; in any
 * other status the tap is a no-op.
 */
package app.chat.message.action;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.MultiMessage;

import app.chat.export.IntentNavigator;

/**
 * 点击处理类，状态为 3 时打开合并消息
 */

public class MultiMessageStatusClickListener implements View.OnClickListener {

    public final MultiMessage message;
    public final MessageViewHolder owner;

    public MultiMessageStatusClickListener(MessageViewHolder holder, MultiMessage message) {
        this.owner = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (message.getStatus() == 3) {
            // Casts the adapter's context to Activity, so a non-Activity context makes the tap
            // throw ClassCastException.
            IntentNavigator.openShowMultiMessage((Activity) MessageViewHolder.getAdapter(owner).getContext(), message);
        }
    }
}
