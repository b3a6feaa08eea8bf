/*
 * Extends MessageSearchAdapter for file messages so that tapping a row opens the file download
 * screen for that message.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import app.chat.adapter.MessageSearchAdapter;
import app.chat.export.IntentNavigator;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.ui.activity.MessageSessionFileAct;

import java.util.List;

public class MessageFileItemClick extends MessageSearchAdapter<FileMessage> {
    public final MessageSessionFileAct messageSession;

    public MessageFileItemClick(MessageSessionFileAct activity, Context context, List<FileMessage> dataList, boolean hasHeader, int type) {
        super(context, dataList, hasHeader, type);
        this.messageSession = activity;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a FileMessage react; any other tag, including null, is ignored.
        if (v.getTag() instanceof FileMessage) {
            FileMessage msg = (FileMessage) v.getTag();
            // Passes both the message's content and the message itself to IntentNavigator.
            IntentNavigator.openFileDownLoad(messageSession, msg.getTContent(), msg);
        }
    }
}
