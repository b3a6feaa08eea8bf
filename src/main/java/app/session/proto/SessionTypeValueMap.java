package app.session.proto;

import com.google.protobuf.Internal;

/**
 * Lookup from wire number to SessionType; numbers that have no constant give null.
 */
public final class SessionTypeValueMap
    implements Internal.EnumLiteMap<SessionType>
{
    public SessionType findValueByNumber(int paramInt)
    {
        return SessionType.valueOf(paramInt);
    }
}
