/*
 * Loads all file messages stored in the local database for the screen's session key, wrapped as a
 * Callable so the caller decides which thread runs the query.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.ui.activity.MessageSessionFileAct;

import java.util.List;
import java.util.concurrent.Callable;

public class MessageFileLoader implements Callable<List<FileMessage>> {
    public final MessageSessionFileAct activity;

    public MessageFileLoader(MessageSessionFileAct activity) {
        this.activity = activity;
    }

    @Override
    public List<FileMessage> call() {
        return DBInterface.instance().getAllFileMessage(MessageSessionFileAct.getSessionKey(activity));
    }
}
