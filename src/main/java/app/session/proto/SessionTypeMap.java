package app.session.proto;

import com.google.protobuf.Internal;

/**
 * Lookup from wire number to ClientType; numbers that have no constant give null.
 */
public final class SessionTypeMap implements Internal.EnumLiteMap<ClientType> {
    @Override
    public ClientType findValueByNumber(int number) {
        return ClientType.valueOf(number);
    }
}
