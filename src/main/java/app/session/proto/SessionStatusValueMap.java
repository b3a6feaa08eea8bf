package app.session.proto;

import com.google.protobuf.Internal;

/**
 * Lookup from wire number to SessionStatus; numbers that have no constant give null.
 */
public final class SessionStatusValueMap implements Internal.EnumLiteMap<SessionStatus> {
    @Override
    public SessionStatus findValueByNumber(int number) {
        return SessionStatus.valueOf(number);
    }
}
