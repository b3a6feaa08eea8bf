/*
 * Handles the server acknowledgement for a sent message. The response stream is parsed as a
 * SessionPacket, and a positive msgId is stored on the message along with status 3. The message is
 * then saved to the database and its session updated. The failure and timeout callbacks do
 * nothing.
 */
package app.lab;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.google.protobuf.CodedInputStream;
import com.quarolor.data.entity.MessageEntity;

import app.session.proto.SessionPacket;

import java.io.IOException;

public final class MessageAckListener extends Packetlistener {

    public final MessageEntity message;

    /**
     * delay goes unchanged to the Packetlistener constructor.
     */
    public MessageAckListener(long delay, MessageEntity message) {
        super(delay);
        this.message = message;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            SessionPacket eb = SessionPacket.parseFrom(((CodedInputStream) response));
            // A non-positive id throws a RuntimeException that the IOException catch does not
            // handle, so nothing is saved or updated.
            if (eb.getMsgId() <= 0) throw new RuntimeException("Msg ack error,cause by msgId <=0");

            message.setStatus(3);
            message.setMsgId(eb.getMsgId());
            DBInterface.instance().insertOrUpdateMessage(message);
            IMSessionManager.instance().updateSession(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFaild() {

    }

    @Override
    public void onTimeout() {

    }
}
