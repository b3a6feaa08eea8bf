/*
 * Redraws a notify message in its render view when an asynchronous step finishes.
 */
package app.chat.message.action;

import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;
import com.jalverix.quarolor.im.ui.widget.message.NotifyRenderView;

import app.download.FinishCallback;

/**
 * Renders the notify message again when finished.
 */

public class NotifyFinishCallback implements FinishCallback<Boolean> {

    public final MessageViewHolder adapter;
    public final NotifyRenderView view;
    public final NotifyMessage message;

    public NotifyFinishCallback(MessageViewHolder adapter, NotifyRenderView view, NotifyMessage message) {
        this.adapter = adapter;
        this.view = view;
        this.message = message;
    }

    /**
     * Re-renders whatever the value of success, so a failed step still refreshes the view.
     */
    @Override
    public void finish(Boolean success) {
        view.renderNotify(message);
    }
}
