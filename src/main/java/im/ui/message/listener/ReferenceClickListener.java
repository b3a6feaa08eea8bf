/*
 * Opens the original message that a quoted reply points at. On click it wraps this listener in a
 * ReferenceContextProvider and asks MessageHelper to open the reply's message id in the current
 * message's session.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.TextRefContent;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.im.ui.widget.message.ReferenceRenderView;

public class ReferenceClickListener implements View.OnClickListener {
    public final ReferenceRenderView view;
    public final TextRefContent content;
    public final TextMessage message;

    public ReferenceClickListener(ReferenceRenderView view, TextRefContent content, TextMessage message) {
        this.view = view;
        this.content = content;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The provider reads the context only when asked, so at that moment it reflects whether
        // the view still shows this content.
        ReferenceContextProvider provider = new ReferenceContextProvider(this);
        MessageHelper.openMessageByIdString(provider, message.getSessionKey(), content.getReply_msgid());
    }
}
