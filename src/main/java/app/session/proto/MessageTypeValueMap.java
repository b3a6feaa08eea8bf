package app.session.proto;

import com.google.protobuf.Internal;

//The class is being used in MessageType
public final class MessageTypeValueMap
        implements Internal.EnumLiteMap<MessageType> {
    public MessageTypeValueMap() {
    }

    /**
     * Returns null for numbers MessageType does not define.
     */
    @Override
    public MessageType findValueByNumber(int number) {
        return MessageType.valueOf(number);
    }

}
