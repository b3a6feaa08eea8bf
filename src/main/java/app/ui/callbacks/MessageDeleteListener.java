/*
 * Confirmation dialog listener for messages picked in chat multi-select.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

/**
 * 确认后退出多选模式并处理所选消息
 */
public class MessageDeleteListener implements DialogInterface.OnClickListener {
    public final ChatMultiSelectClickListener owner;
    public final MessageEntity[] entities;

    public MessageDeleteListener(ChatMultiSelectClickListener owner, MessageEntity[] msgIds) {
        this.owner = owner;
        this.entities = msgIds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the positive button acts: multi-select mode is left on the activity and its
        // adapter, then the selected messages are passed to the activity's shareMessages. Any
        // other button just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.activity.onModeStateChange(false, 0);
            ChatActivity.getMessageAdapter(owner.activity).setMultiSelectMode(false);
            owner.activity.shareMessages(entities);
        }
    }
}
