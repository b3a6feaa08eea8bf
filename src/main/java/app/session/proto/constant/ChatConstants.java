package app.session.proto.constant;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Message id ranges. Ids given by the server run from MSG_ID_START up to MSG_ID_MAX; a message
 * built on this device gets a local id above MSG_ID_THRESHOLD until the server acknowledges it.
 */
public class ChatConstants {

    /** First message id the server hands out in a session. */
    public static final int MSG_ID_START = 1;
    /** Local ids start above this value. */
    public static final int MSG_ID_THRESHOLD = 90000000;
    /** Highest id that can come from the server. */
    public static final int MSG_ID_MAX = MSG_ID_THRESHOLD - 1;
    /** Position of the top (oldest shown) message in a message list: the anchor for scrolling. */
    public static final int ANCHOR = 0;
    /** Position of the message history loading continues from (the top one). */
    public static final int LATEST_MSG_KEY = 0;

    private static final ChatConstants INSTANCE = new ChatConstants();

    private final AtomicInteger localId = new AtomicInteger(MSG_ID_THRESHOLD);

    public static ChatConstants getInstance() {
        return INSTANCE;
    }

    /** Next local message id, always above MSG_ID_THRESHOLD. */
    public int nextMsgId() {
        int id = localId.incrementAndGet();
        if (id <= MSG_ID_THRESHOLD || id == Integer.MAX_VALUE) {
            localId.set(MSG_ID_THRESHOLD + 1);
            id = MSG_ID_THRESHOLD + 1;
        }
        return id;
    }

    public int generateMsgId() {
        return nextMsgId();
    }

    /** A message id of 0 or below was never assigned. */
    public boolean isValidMsgId(int msgId) {
        return msgId > 0;
    }
}
