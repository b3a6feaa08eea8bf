package app.session.proto;

import android.text.TextUtils;

import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;

/**
 * Session keys have the form "peerType_peerId": "1_123" is the chat with user 123, "2_45" the
 * chat of group 45.
 */
public class SessionKeys {

    public static final String SEPARATOR = "_";

    public static String buildSessionKey(int peerId, int peerType) {
        return peerType + SEPARATOR + peerId;
    }

    /** Returns {peerType, peerId} as strings; the key must have both parts. */
    public static String[] split(String sessionKey) {
        String[] parts = sessionKey.split(SEPARATOR, 2);
        if (parts.length != 2) {
            throw new IllegalArgumentException("sessionKey is illegal,cause by " + sessionKey);
        }
        return parts;
    }

    public static int getPeerId(String sessionKey) {
        return Integer.parseInt(split(sessionKey)[1]);
    }

    public static int getPeerType(String sessionKey) {
        return Integer.parseInt(split(sessionKey)[0]);
    }

    public static boolean isGroupSessionKey(String sessionKey) {
        return isValid(sessionKey) && getPeerType(sessionKey) == 2;
    }

    /** A key is valid when it is "1_n" or "2_n" with a numeric id. */
    public static boolean isValid(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        String[] parts = sessionKey.split(SEPARATOR, 2);
        if (parts.length != 2 || !TextUtils.isDigitsOnly(parts[1]) || TextUtils.isEmpty(parts[1])) {
            return false;
        }
        return "1".equals(parts[0]) || "2".equals(parts[0]);
    }

    /** The id a session is addressed by on the server: the peer's IM id. */
    public static int toSessionId(String sessionKey) {
        return getPeerId(sessionKey);
    }

    /**
     * Builds a session from a message: its type, sender, id, times, and the preview of its
     * content. The caller sets the peer id and the key.
     */
    public static SessionEntity toSessionEntity(MessageEntity msg) {
        SessionEntity sessionEntity = new SessionEntity();
        sessionEntity.setLatestMsgType(msg.getMsgType());
        sessionEntity.setPeerType(msg.getSessionType());
        sessionEntity.setTalkId(msg.getFromId());
        sessionEntity.setLatestMsgId(msg.getMsgId());
        sessionEntity.setCreated(msg.getCreated());
        sessionEntity.setUpdated(msg.getUpdated());
        sessionEntity.setLatestMsgData(msg.getMessageDisplay());
        return sessionEntity;
    }
}
