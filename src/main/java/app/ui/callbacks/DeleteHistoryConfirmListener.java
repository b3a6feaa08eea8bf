/*
 * Dialog handler that closes the dialog on any button and, only for the positive button, leaves
 * selection mode and exports the chosen messages.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;
import com.quarolor.data.entity.MessageEntity;

public class DeleteHistoryConfirmListener implements DialogInterface.OnClickListener {

    public final SelectChatHistoryActivity activity;
    public final MessageEntity[] entities;

    public DeleteHistoryConfirmListener(SelectChatHistoryActivity activity, MessageEntity[] entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Selection mode is switched off, with a count of 0, before the export starts.
            activity.onModeStateChange(false, 0);
            activity.exportHistory(entities);
        }
    }
}
