/*
 * Dialog button handler that asks the chat screen to join. The button index is ignored, so every
 * button this listener is set on calls onClickJoin.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatJoinDialogListener implements DialogInterface.OnClickListener {
    public final ChatActivity activity;

    public ChatJoinDialogListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onClickJoin();
    }
}
