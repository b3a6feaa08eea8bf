/*
 * Stops an outgoing file message on click by marking it cancelled and passing it to the IM message
 * manager's cancel call.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;

public class FileCancelSendListener implements View.OnClickListener {
    public final FileRenderView view;
    public final FileMessage message;

    public FileCancelSendListener(FileRenderView view, FileMessage message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the manager call, so the message already reads as cancelled while
        // the manager handles it.
        message.setCancelled(true);
        IMMessageManager.instance().cancelMessage(message);
    }
}
