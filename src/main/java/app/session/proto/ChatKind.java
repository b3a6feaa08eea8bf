package app.session.proto;

import com.google.protobuf.Internal;

/**
 * A user's online state, as sent in login requests, login replies and status notices.
 */
public enum ChatKind implements Internal.EnumLite {
    USER_STATUS_ONLINE(0, 1),
    USER_STATUS_OFFLINE(1, 2),
    USER_STATUS_LEAVE(2, 3);

    public static final int USER_STATUS_ONLINE_VALUE = 1;
    public static final int USER_STATUS_OFFLINE_VALUE = 2;
    public static final int USER_STATUS_LEAVE_VALUE = 3;

    public static Internal.EnumLiteMap<ChatKind> valueMap = new Internal.EnumLiteMap<ChatKind>() {
        @Override
        public ChatKind findValueByNumber(int number) {
            return ChatKind.valueOf(number);
        }
    };
    public final int value;

    ChatKind(int index, int value) {
        this.value = value;
    }

    public static Internal.EnumLiteMap<ChatKind> internalGetValueMap() {
        return valueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Maps a wire number to its constant; unknown numbers give null.
     */
    public static ChatKind valueOf(int value) {
        switch (value) {
            case 1:
                return USER_STATUS_ONLINE;
            case 2:
                return USER_STATUS_OFFLINE;
            case 3:
                return USER_STATUS_LEAVE;
            default:
                return null;
        }
    }
}
