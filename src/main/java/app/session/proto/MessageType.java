/*
 * Defines the message kinds as a protobuf-lite enum, with each constant carrying its wire number.
 * valueOf maps a wire number back to a constant and returns null for numbers that have no
 * constant. MessageTypeValueMap delegates to valueOf, and internalGetValueMap hands out that map
 * for the library's enum lookups.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public enum MessageType
        implements Internal.EnumLite {
    /**
     * The first constructor argument is a declaration index that is not stored; only the second,
     * the wire number, is kept. Numbers jump from 2 to 17, so 3 to 16 have no constant.
     */
    MSG_TYPE_SINGLE_TEXT(0, 1),
    MSG_TYPE_SINGLE_AUDIO(1, 2),
    MSG_TYPE_GROUP_TEXT(2, 17),
    MSG_TYPE_GROUP_AUDIO(3, 18),
    MSG_TYPE_COMMAND(4, 19),
    MSG_TYPE_SAVE_SINGLE_AUDIO(5, 20),
    MSG_TYPE_SAVE_GROUP_AUDIO(6, 21);

    public static final int MSG_TYPE_SINGLE_TEXT_VALUE = 1;
    public static final int MSG_TYPE_SINGLE_AUDIO_VALUE = 2;
    public static final int MSG_TYPE_GROUP_TEXT_VALUE = 17;
    public static final int MSG_TYPE_GROUP_AUDIO_VALUE = 18;
    public static final int MSG_TYPE_COMMAND_VALUE = 19;
    public static final int MSG_TYPE_SAVE_SINGLE_AUDIO_VALUE = 20;
    public static final int MSG_TYPE_SAVE_GROUP_AUDIO_VALUE = 21;
    public static Internal.EnumLiteMap<MessageType> internalValueMap=new MessageTypeValueMap();
    public final int number;

    // Constructor
    private MessageType(int index, int number) {
        this.number = number;
    }

    public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    /**
     * For example, valueOf(18) gives MSG_TYPE_GROUP_AUDIO, while valueOf(3) or valueOf(0) gives
     * null, so callers must check for null.
     */
    public static MessageType valueOf(int value) {
        switch(value) {
            case 1: {
                return MSG_TYPE_SINGLE_TEXT;
            }
            case 2: {
                return MSG_TYPE_SINGLE_AUDIO;
            }
            case 17: {
                return MSG_TYPE_GROUP_TEXT;
            }
            case 18: {
                return MSG_TYPE_GROUP_AUDIO;
            }
            case 19: {
                return MSG_TYPE_COMMAND;
            }
            case 20: {
                return MSG_TYPE_SAVE_SINGLE_AUDIO;
            }
            case 21: {
                return MSG_TYPE_SAVE_GROUP_AUDIO;
            }
            default: {
                return null;
            }
        }
    }
}
