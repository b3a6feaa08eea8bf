/*
 * Callable that reads one message from the local database through DBInterface, looked up by
 * session id and message id.
 */
package app.chat.message.ui;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.quarolor.data.entity.MessageEntity;

import java.util.concurrent.Callable;

public final class MessageLoader implements Callable<MessageEntity> {
    public final String sessionId;
    public final String msgId;

    public MessageLoader(String sessionId, String msgId) {
        this.sessionId = sessionId;
        this.msgId = msgId;
    }

    @Override
    public MessageEntity call() {
        // msgId is stored as text and parsed here, so a non-numeric id makes call() throw
        // NumberFormatException.
        return DBInterface.instance().getMessageByMsgId(sessionId, Integer.parseInt(msgId));
    }
}
