package app.chat.helper;

/**
 * The "new messages below" line of a chat list: an entry placed before the first unread message.
 */
public final class UnreadIndicator {

    private UnreadIndicator() {
    }

    /** The list entry marking the first unread message {@code msgId}. */
    public static final class Item {
        public final int msgId;

        public Item(int msgId) {
            this.msgId = msgId;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Item && ((Item) o).msgId == msgId;
        }

        @Override
        public int hashCode() {
            return msgId;
        }
    }

    public static Item create(int msgId) {
        return new Item(msgId);
    }
}
