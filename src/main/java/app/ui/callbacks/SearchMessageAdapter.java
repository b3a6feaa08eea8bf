/*
 * Lists message search hits for MessageSessionSearchAct and handles row clicks. A click acts only
 * when the view's tag is a TextMessage: it hides the keyboard, then opens the chat session for
 * that message's session key, passing the message along.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.activity.MessageSessionSearchAct;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;

import app.chat.adapter.MessageSearchAdapter;
import app.chat.export.IntentNavigator;
import app.util2.AppUtils;

public class SearchMessageAdapter extends MessageSearchAdapter<TextMessage> {

    public final MessageSessionSearchAct activity;

    public SearchMessageAdapter(MessageSessionSearchAct activity, Context simpleAdapter, List list, boolean showHitCount, int position) {
        super(simpleAdapter, list, showHitCount, position);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Views tagged with anything else, or with no tag, are ignored.
        if (view.getTag() instanceof TextMessage) {
            MessageEntity entity = (TextMessage) view.getTag();

            AppUtils.hideKeyboard(this.activity);
            IntentNavigator.openChatSession(activity, entity.getSessionKey(), entity, null);
        }
    }
}
