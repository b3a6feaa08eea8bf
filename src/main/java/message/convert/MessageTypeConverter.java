/*
 * Maps integer message and session codes to their proto enum values and throws
 * IllegalArgumentException for any code not listed.
 */
package message.convert;

import app.session.proto.MessageType;
import app.session.proto.SessionType;

/**
 * 转换类
 */
public class MessageTypeConverter {

    /**
     * Codes 1 and 2 are single-chat text and audio, and 17 and 18 are the group forms. For
     * example, 18 gives MSG_TYPE_GROUP_AUDIO.
     */
    public static MessageType convertMsgType(int msgType) {
        switch (msgType) {
            case 1:
                return MessageType.MSG_TYPE_SINGLE_TEXT;
            case 2:
                return MessageType.MSG_TYPE_SINGLE_AUDIO;
            case 17:
                return MessageType.MSG_TYPE_GROUP_TEXT;
            case 18:
                return MessageType.MSG_TYPE_GROUP_AUDIO;
        }
        // Reached only when no case matched; the message ends with the rejected code.
        throw new IllegalArgumentException("msgType is illegal,cause by #getProtoMsgType#" + msgType);
    }

    /**
     * Accepts only 1 for single sessions and 2 for group sessions.
     */
    public static SessionType convertSessionType(int sessionType) {
        switch (sessionType) {
            case 1:
                return SessionType.SESSION_TYPE_SINGLE;
            case 2:
                return SessionType.SESSION_TYPE_GROUP;
        }
        throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + sessionType);
    }
}
