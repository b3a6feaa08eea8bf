/*
 * Lets the user edit a recalled message again. On click, if the cancel record allows editing
 * again, its stored original message is handed to the edit-again listener.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.widget.message.CancelRenderView;
import com.quarolor.data.entity.MessageEntity;

public class CancelEditAgainListener implements View.OnClickListener {
    public final CancelRenderView view;
    public final CancelMessage message;
    public final CancelRenderView.OnEditAgainListener listener;

    public CancelEditAgainListener(CancelRenderView view, CancelMessage message, CancelRenderView.OnEditAgainListener listener) {
        this.view = view;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (message.isEditAgainMessage()) {
            if (listener != null) {
                MessageEntity msg = message.getRestoreMessage();
                // The restored message is cast to TextMessage, so a non-text original throws
                // ClassCastException here. With no listener set, the click does nothing.
                listener.editAgain((TextMessage) msg);
            }
        }
    }
}
