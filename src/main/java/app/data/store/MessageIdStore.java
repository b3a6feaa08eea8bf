package app.data.store;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of messages that exist only on this device (sent, but never acknowledged by the server),
 * and the id of the last message read in the open chat.
 */
public final class MessageIdStore {

    /** Last message read in the open chat; the unread line is drawn after it. */
    public static int lastMsgId = -1;

    private static final MessageIdStore INSTANCE = new MessageIdStore();

    private final Set<Integer> localIds = Collections.synchronizedSet(new HashSet<Integer>());

    private MessageIdStore() {
    }

    public static MessageIdStore getInstance() {
        return INSTANCE;
    }

    public void add(int msgId) {
        localIds.add(msgId);
    }

    public void remove(int msgId) {
        localIds.remove(msgId);
    }

    public boolean contains(int msgId) {
        return localIds.contains(msgId);
    }
}
